/*
 * Shows a web page in a WebView, taking the URL and an optional title from the launching intent,
 * with JavaScript and wide-viewport scaling enabled. http and https links load inside the same
 * WebView. Any other scheme is handed to the system as an ACTION_VIEW intent, and a toast appears
 * if that throws.
 */
package com.ralreria.gaming.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.cdsjrydjkj.bountygaming.android.R;

public class WebViewActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private TextView titleTv;
    private WebView webView;
    private View backImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.titleTv);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        //支持js脚本交互
        webSettings.setJavaScriptEnabled(true);

        //自适应屏幕大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //硬件加速渲染
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        //设置webview的响应事件
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // A scheme such as tel: goes to whichever app handles it. Returning true stops
                    // the WebView from loading that URL itself.
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {//先检查是否为http或https链接
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); //系统自动处理该链接
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                } catch (Exception e) {
                    Toast.makeText(WebViewActivity.this, "无法打开链接", Toast.LENGTH_SHORT).show();
                    // Returning false after a failure lets the WebView handle the URL itself.
                    return false;
                }
            }
        });
        // With no title extra, the layout's own title text stays.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)){
            titleTv.setText(title);
        }
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        if (v == backImage){
            finish();
        }
    }

    @Override
    protected void onPause() {
        // The page reloads each time the activity pauses, before the superclass call runs.
        webView.reload();
        super.onPause();

    }
}
