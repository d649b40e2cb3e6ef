/*
 * Opens NewsDetailActivity with a URL under KEY_URL and checks through ShadowWebView that the
 * WebView loads that URL with JavaScript on. A pull-to-refresh must reload the page exactly once,
 * and the page-finished callback of the WebViewClient the screen installed must end the refresh.
 * Robolectric's WebView only records what it is asked to load, so the port-1 local address is
 * never fetched.
 */
package cn.belrivel.jiachangcai.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.story.activity.NewsDetailActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The news page: the given address in a WebView, reloaded by pulling down.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Test
    public void loadsTheAddressAndReloadsOnPull() {
        String url = "http://127.0.0.1:1/news/1.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra(NewsDetailActivity.KEY_URL, url);
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.mWebView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        SmartRefreshLayout refresh = activity.findViewById(R.id.mSmartRefreshLayout);
        refresh.autoRefresh();
        // autoRefresh reaches the screen's refresh listener, which reloads the WebView.
        assertEquals(1, shadow.getReloadInvocations());
        // Calls the screen's own WebViewClient directly, standing in for a finished page load;
        // that ends the refresh.
        shadow.getWebViewClient().onPageFinished(webView, url);
        assertFalse(refresh.isRefreshing());
    }
}
