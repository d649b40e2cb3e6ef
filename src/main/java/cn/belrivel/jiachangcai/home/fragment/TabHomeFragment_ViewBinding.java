/*
 * Binds TabHomeFragment's views with ButterKnife. The constructor finds each required view in
 * source, casts it into the fragment's field, and sends clicks on mTvSearch to onSearch. unbind
 * sets those fields back to null and removes the click listener. The target reference is the only
 * state, and unbind clears it first, so a second call throws.
 */
package cn.belrivel.jiachangcai.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrivel.jiachangcai.R;

import com.welnotix.base.widget.ImageTextView;
import com.welnotix.base.widget.MySmartRefreshLayout;

public class TabHomeFragment_ViewBinding implements Unbinder {
  private TabHomeFragment target;

  private View view_mTvSearch;

  @UiThread
  public TabHomeFragment_ViewBinding(final TabHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.mTvSearch, "field 'mTvSearch' and method 'onSearch'");
    target.mTvSearch = Utils.castView(view, R.id.mTvSearch, "field 'mTvSearch'", ImageTextView.class);
    // Kept so that unbind can remove the listener it sets.
    view_mTvSearch = view;
    // DebouncingOnClickListener drops clicks that come too soon after another, so a fast double
    // tap runs onSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    target.tvSupportOnlyAd = Utils.findRequiredViewAsType(source, R.id.tvSupportOnlyAd, "field 'tvSupportOnlyAd'", TextView.class);
    target.mRvHome = Utils.findRequiredViewAsType(source, R.id.mRvHome, "field 'mRvHome'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tvUpdateTime, "field 'tvUpdateTime'", TextView.class);
    target.flSuspensionAd = Utils.findRequiredViewAsType(source, R.id.flSuspensionAd, "field 'flSuspensionAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSearch = null;
    target.tvSupportOnlyAd = null;
    target.mRvHome = null;
    target.mSmartRefreshLayout = null;
    target.tvUpdateTime = null;
    target.flSuspensionAd = null;

    // Removing the listener drops the view's reference to the fragment, which the listener holds
    // through target.
    view_mTvSearch.setOnClickListener(null);
    view_mTvSearch = null;
  }
}
