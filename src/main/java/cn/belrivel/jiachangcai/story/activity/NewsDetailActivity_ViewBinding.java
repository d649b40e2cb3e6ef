/*
 * Binds NewsDetailActivity's WebView and refresh layout fields to views found by id, and routes
 * ivBack clicks to onFinish; unbind clears those fields and the click listener.
 */
package cn.belrivel.jiachangcai.story.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrivel.jiachangcai.R;

import com.welnotix.base.widget.MySmartRefreshLayout;

public class NewsDetailActivity_ViewBinding implements Unbinder {

  private NewsDetailActivity target;
  private View ivBack;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target,View source) {
    this.target = target;

    // Required lookups fail with an exception if the id is absent or the view has another type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);

    ivBack = Utils.findRequiredView(source,R.id.ivBack, "method 'onFinish'");
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled, so onFinish isn't triggered twice by one quick double tap.
    ivBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onFinish();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    NewsDetailActivity target = this.target;
    // The target is nulled right away, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mSmartRefreshLayout = null;
    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
