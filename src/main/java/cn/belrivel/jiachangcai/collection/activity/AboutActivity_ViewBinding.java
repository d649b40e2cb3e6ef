/*
 * Connects AboutActivity to its layout. The two-argument constructor looks up each view under the
 * given root, stores the TextViews in the activity's fields, and attaches click listeners that
 * forward to the activity's @OnClick methods. unbind reverses all of this. Each clickable view is
 * also kept in a field here so that unbind can detach its listener. The one-argument constructor
 * uses the window's decor view as the root, so the content view must be set before it runs.
 */
package cn.belrivel.jiachangcai.collection.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrivel.jiachangcai.R;

/**
 * 关于
 */

public class AboutActivity_ViewBinding implements Unbinder {

    /**
     * Set first in the constructor and cleared in unbind; a null value marks the binding as
     * already released.
     */
    private AboutActivity target;

    /**
     * One field per clickable view; these fields exist only so that unbind can remove the
     * listeners.
     */
    private View view2131299436;
    private View view2131297596;
    private View view2131296744;
    private View view2131299396;
    private View view2131299352;
    private View view2131296798;
    private View view2131299350;
    private View view2131299382;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        // findRequiredView throws, naming the field or method from the description string, when
        // the id is missing from the layout under source.
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        // This view is both a bound field and a click target, so it is looked up once and then
        // cast for the field.
        View view = Utils.findRequiredView(source, R.id.tv_user_contact, "field 'mTvUserContact' and method 'onShowUserContact'");
        target.mTvUserContact = Utils.castView(view, R.id.tv_user_contact, "field 'mTvUserContact'", TextView.class);
        view2131299436 = view;
        // Butter Knife's DebouncingOnClickListener ignores further clicks until the current one
        // has been handled, so a double tap does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowUserContact();
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvDeleteAccount, "field 'mTvDeleteAccount' and method 'onDeleteAccount'");
        target.mTvDeleteAccount = Utils.castView(view, R.id.mTvDeleteAccount, "field 'mTvDeleteAccount'", TextView.class);
        view2131297596 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRequestQuestion, "field 'mTvRequestQuestion' and method 'onOpenQQ'");
        target.mTvRequestQuestion = Utils.castView(view, R.id.tvRequestQuestion, "field 'mTvRequestQuestion'", TextView.class);
        view2131299352 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenQQ();
            }
        });

        // From here on the views are click targets only, so there is no cast and no activity
        // field.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onFinish'");
        view2131296744 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinish();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onFeedback'");
        view2131299396 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedback();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_push_setting, "method 'onPushSetting'");
        view2131296798 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPushSetting();
            }
        });

        view = Utils.findRequiredView(source, R.id.tvPermissionSetting, "method 'jumpPermissionSetting'");
        view2131299350 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpPermissionSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_authorize, "method 'cancelAuthorize'");
        view2131299382 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelAuthorize();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind call throws here instead of failing on the view fields that were already
        // set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity must not use these fields; they stay null until a new binding is
        // made.
        target.mTvVersion = null;
        target.mTvUserContact = null;
        target.mTvDeleteAccount = null;
        target.mTvRequestQuestion =null;

        // Listeners are removed so the views no longer hold references back to the activity
        // through the forwarding click handlers.
        view2131299436.setOnClickListener(null);
        view2131299436 = null;
        view2131297596.setOnClickListener(null);
        view2131297596 = null;
        view2131299352.setOnClickListener(null);
        view2131299352 = null;

        view2131296744.setOnClickListener(null);
        view2131296744 = null;
        view2131299396.setOnClickListener(null);
        view2131299396 = null;
        view2131296798.setOnClickListener(null);
        view2131296798 = null;

        view2131299350.setOnClickListener(null);
        view2131299350 = null;
        view2131299382.setOnClickListener(null);
        view2131299382 = null;
    }
}
