/*
 * Shows a web page in a WebView inside a pull-to-refresh layout, taking the URL from the KEY_URL
 * extra that start() puts in the launching intent. initView reads the URL, sets up refresh and
 * then the WebView, which starts loading at once behind a loading dialog. onPageFinished closes
 * both the dialog and any refresh spinner. Pulling down reloads the page, the back key walks web
 * history before leaving, and download links are handed to another app.
 */
package cn.belrivel.jiachangcai.story.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrivel.jiachangcai.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.widget.MySmartRefreshLayout;

public class NewsDetailActivity extends BaseActivity {

    @BindView(R.id.mWebView)
    WebView mWebView;

    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;

    private String mUrl;

    public static final String KEY_URL = "key_url";

    @Override
    protected int contentView() {
        return R.layout.act_news_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mUrl = getIntent().getStringExtra(KEY_URL);

        initSmartRefreshLayout();

        initWebView();
    }

    private void initWebView() {

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        mWebView.requestFocus();
        // JavaScript and DOM storage are turned on so that script-driven pages can run and keep
        // local storage.
        settings.setDomStorageEnabled(true);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP content instead of blocking all of it.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 设置WebViewClient
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            // Runs after each finished load, including refresh reloads and followed links, and
            // this is what ends a pull-to-refresh.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
                dismissLoadingDialog();
            }
        });

        // The dialog is shown before loading starts, so it covers the first load until
        // onPageFinished.
        showLoadingDialog();
        mWebView.loadUrl(mUrl);

        //下载监听
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Log.e("TAG", "onDownloadStart::::::::::::: " + url);
                // Downloads are not saved in-app; the URL is sent as a browsable VIEW intent for
                // another app to open.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
        });

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    private void initSmartRefreshLayout() {
        // Only pull-down is enabled; it reloads the current page, and the spinner stops in
        // onPageFinished.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mWebView.reload();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            // Switches to LOAD_NO_CACHE before going back, so the earlier page is fetched from the
            // network rather than the cache; the mode stays set for later loads in this WebView.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.goBack();
            return true;
        }
        // Without web history, the key falls through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.ivBack)
    void onFinish(){
        // Closes the screen directly and skips any web history.
        finish();
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }
}
