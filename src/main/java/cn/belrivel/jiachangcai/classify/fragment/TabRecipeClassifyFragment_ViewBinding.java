/*
 * Binds the category fragment's list and refresh layout by id, and routes taps on mTvSearch to
 * onSearch through a debouncing listener. The search view is kept only so unbind can detach its
 * listener. unbind nulls target first and throws on a second call, so it must run once.
 */
package cn.belrivel.jiachangcai.classify.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrivel.jiachangcai.R;

import com.welnotix.base.widget.ImagesRecyclerView;
import com.welnotix.base.widget.MySmartRefreshLayout;

public class TabRecipeClassifyFragment_ViewBinding implements Unbinder {
  private TabRecipeClassifyFragment target;

  private View tvSearchView;

  @UiThread
  public TabRecipeClassifyFragment_ViewBinding(final TabRecipeClassifyFragment target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", ImagesRecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
    // Only the method is bound here; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.mTvSearch, "method 'onSearch'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabRecipeClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSmartRefreshLayout = null;

    // Detaching the listener drops the view's reference to the fragment.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
