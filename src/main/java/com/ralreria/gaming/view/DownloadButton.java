/*
 * A button that follows a download's state through DownloadListener callbacks, showing the state
 * as its label. It is enabled only in the normal and error states, so it can be pressed to start
 * or retry, but not while waiting, downloading or done. getKey returns whatever setKey stored, and
 * null before that.
 */
package com.ralreria.gaming.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.ralreria.gaming.download.DownloadListener;

@SuppressLint("AppCompatCustomView")
public class DownloadButton extends Button implements DownloadListener {
    public DownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickListener();
    }

    private String key;

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickListener();
    }

    public DownloadButton(Context context) {
        super(context);
        setClickListener();
    }

    public void setKey(String key) {
        this.key = key;
    }
    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void onWait() {
        setText("等待");
        setEnabled(false);
    }

    @Override
    public void onNormal() {
        setText("下载");
        setEnabled(true);
    }

    @Override
    public void onProgress(int progress) {
        // Shows the progress value with a percent sign, e.g. 42 becomes "42%", and stays disabled
        // while the download runs.
        setText(progress + "%");
        setEnabled(false);
    }

    @Override
    public void onFinish() {
        setText("已下载");
        setEnabled(false);
    }

    @Override
    public void onError() {
        setText("下载出错");
        setEnabled(true);
    }
    private void setClickListener() {

    }

}
