/*
 * Binds a RecipeDetailFragment's views by id on construction and clears them in unbind. The
 * constructor looks up each required view, casts it to its field type, and wires the play and
 * collection views to onStartPlayVideo and onCancelOrAddCollection through debouncing click
 * listeners. Those two views are kept in fields so unbind can detach their listeners. unbind nulls
 * target first and throws on a second call, so it must run exactly once.
 */
package cn.belrivel.jiachangcai.classify.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.support.widget.AlphaNormalStatusTitleBar;

import com.welnotix.base.widget.CustomVideoView;
import com.welnotix.base.widget.ImageTextView;

public class RecipeDetailFragment_ViewBinding implements Unbinder {
  private RecipeDetailFragment target;

  private View ivPlayView;

  private View itvCollectedView;

  @UiThread
  public RecipeDetailFragment_ViewBinding(final RecipeDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mRvStep = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRvStep'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", AlphaNormalStatusTitleBar.class);
    target.mFlImageTop = Utils.findRequiredView(source, R.id.flImageTop, "field 'mFlImageTop'");
    target.mIvRecipeImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'mIvRecipeImage'", ImageView.class);
    // The description names both the field and the method, so a missing view reports which binding
    // failed; the raw view is kept for the listener.
    view = Utils.findRequiredView(source, R.id.ivPlay, "field 'mIvPlayVideo' and method 'onStartPlayVideo'");
    target.mIvPlayVideo = Utils.castView(view, R.id.ivPlay, "field 'mIvPlayVideo'", ImageView.class);
    ivPlayView = view;
    // Debouncing ignores a second click that arrives before the first is handled, so a burst of
    // taps starts playback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartPlayVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_collected, "field 'mItvCollected' and method 'onCancelOrAddCollection'");
    target.mItvCollected = Utils.castView(view, R.id.itv_collected, "field 'mItvCollected'", ImageTextView.class);
    itvCollectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelOrAddCollection();
      }
    });
    target.mCustomVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mCustomVideoView'", CustomVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipeDetailFragment target = this.target;
    // A second unbind finds target already null and fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvStep = null;
    target.titleBar = null;
    target.mFlImageTop = null;
    target.mIvRecipeImage = null;
    target.mIvPlayVideo = null;
    target.mItvCollected = null;
    target.mCustomVideoView = null;

    // Clearing the listeners stops these views from referencing the fragment after unbinding.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    itvCollectedView.setOnClickListener(null);
    itvCollectedView = null;
  }
}
