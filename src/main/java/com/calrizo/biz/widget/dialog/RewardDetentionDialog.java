/*
 * Shows a full-window retention prompt in a reward flow: an app icon, title, description and
 * function button filled from constructor arguments, with exit, function and close callbacks wired
 * to views in the layout. The constructor runs in a fixed order. Views are looked up before
 * listeners and data are bound to them, and the window attributes are set last. After that,
 * callers update the countdown line through setCountDownTip and reach the clickable frame through
 * getFlClick.
 */
package com.calrizo.biz.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrizo.R;
import com.calrizo.CalrizoSDK;
import com.calrizo.biz.widget.roundimage.RoundedImageView;
import com.calrizo.config.CalrizoImageLoader;
import com.calrizo.utils.CalrizoDisplayUtil;

public class RewardDetentionDialog extends Dialog {

    private RoundedImageView iconView;
    private TextView titleView, descView, functionView, countDownView;
    private FrameLayout clickLayout;

    public RewardDetentionDialog(@NonNull Context context,
                                 String imageUrl, String title, String desc, String functionText,
                                 View.OnClickListener exitListener, View.OnClickListener functionListener, View.OnClickListener closeListener) {
        super(context, R.style.calrizo_reward_common_dialog);
        setContentView(R.layout.calrizo_layout_reward_detention_dialog);
        // Must follow setContentView, because findViewById searches the inflated layout; bindData
        // and setCountDownTip depend on the fields set here.
        findViews();
        bindClickListeners(exitListener, functionListener, closeListener);
        bindData(imageUrl, title, desc, functionText);
        setupWindow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Immersive fullscreen: hide navigation and status bars
        getWindow().getDecorView().setSystemUiVisibility(2822);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Gives callers direct access to the clickable frame found in the layout.
     */
    public FrameLayout getFlClick() {
        return clickLayout;
    }

    private void findViews() {
        iconView = findViewById(R.id.calrizo_library_iv_app_icon);
        titleView = findViewById(R.id.calrizo_library_tv_title);
        descView = findViewById(R.id.calrizo_library_tv_desc);
        functionView = findViewById(R.id.calrizo_library_tv_function);
        clickLayout = findViewById(R.id.calrizo_library_fl_click);
        countDownView = findViewById(R.id.calrizo_library_tv_count_down);
    }

    private void bindClickListeners(View.OnClickListener exitListener,
                                    View.OnClickListener functionListener, View.OnClickListener closeListener) {
        // The close icon and the continue-watching text share closeListener, so both views take
        // the same path. A null listener leaves that view with no click handler.
        findViewById(R.id.calrizo_library_iv_close).setOnClickListener(closeListener);
        findViewById(R.id.calrizo_library_tv_continue_watch).setOnClickListener(closeListener);
        findViewById(R.id.calrizo_library_tv_function).setOnClickListener(functionListener);
        findViewById(R.id.calrizo_library_tv_exit).setOnClickListener(exitListener);
    }

    private void bindData(String imageUrl, String title, String desc, String functionText) {
        titleView.setText(title);
        descView.setText(desc);
        functionView.setText(functionText);

        // The icon loads only when the SDK supplies an image loader, a URL is given and the icon
        // view exists; otherwise the icon keeps whatever the layout sets.
        CalrizoImageLoader imageLoader = CalrizoSDK.getInstance().getImageLoader();
        if (imageLoader != null && imageUrl != null && iconView != null) {
            // The radius is 8dp converted to pixels, so the rounding scales with screen density.
            iconView.setCornerRadius(CalrizoDisplayUtil.dp2px(8));
            imageLoader.loadImage(iconView.getContext(), imageUrl, iconView);
        }
    }

    private void setupWindow() {
        try {
            Window window = this.getWindow();
            if (window == null) return;
            window.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // The window is asked to fill the screen and dim what lies behind it at 0.75, which is
            // stronger than a 0.55 dim.
            lp.dimAmount = 0.75f;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A duration of 0 shows the achieved text and leaves visibility unchanged. Any other value,
     * including a negative one, makes the view visible and substitutes the number into the tip.
     * For example, with a duration of 5, every literal "%1$" in the string resource becomes "5". A
     * missing countdown view makes the call do nothing.
     */
    public void setCountDownTip(long duration) {
        if (countDownView == null) return;
        if (duration == 0) {
            countDownView.setText(R.string.calrizo_reward_achieve);
        } else {
            countDownView.setVisibility(View.VISIBLE);
            String tip = getContext().getResources().getString(R.string.calrizo_reward_achieve_count_down);
            countDownView.setText(tip.replace("%1$", String.valueOf(duration)));
        }
    }

}
