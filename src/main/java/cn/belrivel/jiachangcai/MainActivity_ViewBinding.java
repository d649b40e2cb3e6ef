/*
 * Looks up MainActivity's tab layout, pager and overlay views in a source view, assigns them to
 * its fields, and routes debounced clicks on the overlay to click(). The one-argument constructor
 * uses the window's decor view as the source. unbind clears the fields and the click listener. A
 * second unbind throws IllegalStateException because target is already null.
 */
package cn.belrivel.jiachangcai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnotix.base.widget.NoScrollViewPager;
import com.welnotix.base.widget.tab.BottomTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View mainMcView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mBottomTabLayout = Utils.findRequiredViewAsType(source, R.id.mBottomTabLayout, "field 'mBottomTabLayout'", BottomTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.main_mc, "field 'mLayoutMc' and method 'click'");
    target.mLayoutMc = view;
    mainMcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomTabLayout = null;
    target.mViewPager = null;
    target.mLayoutMc = null;

    mainMcView.setOnClickListener(null);
    mainMcView = null;
  }
}
