/*
 * Opens a single URL in a WebView: start packs the URL into the intent, and initData loads it. The
 * chrome client copies each page title into the TitleBar, and back walks the page history before
 * leaving the screen. initListener and initData use the views that initView finds, so they depend
 * on it running first.
 */
package com.welnotix.base.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnotix.base.R;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.widget.TitleBar;

/**
 * Shows one web page, titled with the page's title.
 */
public class NormalWebActivity extends BaseActivity {

    private static final String EXTRA_URL = "EXTRA_URL";

    private WebView webView;
    private TitleBar titleBar;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, NormalWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // A non-activity context has no task to start into, so the new-task flag is added; without
        // it startActivity would fail.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int contentView() {
        return R.layout.base_act_normal_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.base_web_title_bar);
        webView = findViewById(R.id.base_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    protected void initListener() {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleBar.setTitle(title);
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity so that its native resources are released.
        webView.destroy();
        super.onDestroy();
    }
}
