/*
 * A dialog with a content text and ok and cancel buttons, used either as an ok-only alert or as a
 * two-button confirm. The alert methods hide the cancel button and set okListener, while confirm
 * and setCommonDialogListener set listener, which receives both buttons. onClick forwards each
 * click to whichever listeners are set, and it never dismisses the dialog itself.
 */
package com.ralreria.gaming.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cdsjrydjkj.bountygaming.android.R;

public class TaskAlertDialog extends Dialog implements View.OnClickListener {
    private TextView contentTv;
    private Button okBtn;
    private Button cancelBtn;
    private CommonDialogListener listener;
    private CommonDialogOkListener okListener;

    /**
     * Binds no views, so the alert and confirm methods and onClick need the content constructor.
     */
    public TaskAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TaskAlertDialog(Context context, String content) {
        super(context, R.style.Theme_Dialog_From_Top);
        // 设置主体view
        setContentView(R.layout.dialog_task_alert);

        contentTv = (TextView) findViewById(R.id.contentTv);
        contentTv.setText(content);
        okBtn = (Button) findViewById(R.id.okBtn);
        cancelBtn = (Button) findViewById(R.id.cancelBtn);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * The given listener must dismiss the dialog itself if it should close, since an ok click only
     * calls it.
     */
    public void alert(CommonDialogOkListener listener) {
        this.okListener = listener;
        cancelBtn.setVisibility(View.GONE);
        show();
    }

    /**
     * Installs a listener whose only action is to dismiss, which gives an ok-only message that
     * closes on ok.
     */
    public void alert() {
        this.okListener = new CommonDialogOkListener() {
            @Override
            public void onOk() {
                dismiss();
            }
        };
        cancelBtn.setVisibility(View.GONE);
        show();
    }

    /**
     * With both buttons visible, listener alone decides what ok and cancel do, including whether
     * to dismiss.
     */
    public void confirm(CommonDialogListener listener) {
        this.listener = listener;
        show();
    }

    public void setCommonDialogListener(CommonDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Both listeners can be set at once, e.g. setCommonDialogListener followed by
        // alert(listener); an ok click then calls listener first and okListener second.
        if (v == okBtn) {
            if(listener != null) {
                listener.onOk();
            }
            if(okListener != null) {
                okListener.onOk();
            }
        } else if (v == cancelBtn) {
            if(listener != null) {
                listener.onCancel();
            }
        }
    }

    public interface CommonDialogListener {
        void onOk();

        void onCancel();
    }

    public interface CommonDialogOkListener {
        void onOk();
    }
}
