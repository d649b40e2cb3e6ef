/*
 * Reward video ad view on top of AdViewBase, whose public child views RewardVideoListener hides or
 * shows during playback. The constructor maps ad templates to a layout, and inflateAndBind
 * inflates it, sizes it to the container, binds its child views, and fills the app name,
 * description, notification bar and auto-open popup from adData. The top bar is padded and the
 * notification bar pushed down by the system status bar height. showEndPage binds the end page on
 * the UI thread, and release clears the images loaded into the three icon views and drops them.
 */
package com.welbetia.sdk.rewardvideo;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbetia.sdk.R;
import com.welbetia.sdk.adview.AdViewBase;
import com.welbetia.sdk.api.rewardvideo.HXRewardVideoAdRequest;
import com.welbetia.sdk.common.compat.HostCompat;
import com.welbetia.sdk.download.AppInstallChecker;
import com.welbetia.sdk.image.ImageLoader;
import com.welbetia.sdk.widget.ADContentView;
import com.welbetia.sdk.widget.HXShapeTextView;

public final class RewardVideoView extends AdViewBase<HXRewardVideoAdRequest> {
    public ImageView muteButton;
    public ImageView endPageIcon;
    public ImageView autoOpenIcon;
    public ImageView notificationIcon;
    public View notificationBar;
    public TextView appNameView;
    public TextView appDescView;
    public ViewGroup endPageView;
    public HXShapeTextView endPageButton;
    public View autoOpenPopup;
    public TextView autoOpenInfoView;
    public TextView autoOpenButtonView;

    public RewardVideoView(Context context) {
        super(context);
        // Templates 40001 and 41001, and key 0 (used when adData is null), all map to the same
        // layout.
        layoutMap.put(40001, R.layout.hx_layout_ad_reward_video_40001);
        layoutMap.put(41001, R.layout.hx_layout_ad_reward_video_40001);
        layoutMap.put(0, R.layout.hx_layout_ad_reward_video_40001);
    }

    @Override
    public final void inflateAndBind() {
        // A lookup result of 0 falls back to the default layout.
        int layout = layoutMap.get(adData != null ? adData.getAdTemp() : 0);
        if (layout == 0) {
            layout = R.layout.hx_layout_ad_reward_video_40001;
        }
        // Inflating with a null root ignores the layout params of the XML root, which is why they
        // are set explicitly below.
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(layout, null, false);
        int contentWidth = adContainer.getWidth();
        int contentHeight = adContainer.getHeight();
        // A container not yet laid out reports 0, so the content falls back to MATCH_PARENT width
        // and WRAP_CONTENT height.
        contentWidth = contentWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : contentWidth;
        contentHeight = contentHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : contentHeight;
        contentView.setLayoutParams(new ViewGroup.LayoutParams(contentWidth, contentHeight));
        magicPanel = contentView.findViewById(R.id.magic_panel);
        complianceView = contentView.findViewById(R.id.tv_compliance);
        ADContentView contentLayout = contentView.findViewById(R.id.v_ad_content);
        closeView = contentView.findViewById(R.id.iv_close);
        actionButton = contentView.findViewById(R.id.button);
        titleView = contentView.findViewById(R.id.tv_title);
        descView = contentView.findViewById(R.id.tv_desc);
        imageView = contentView.findViewById(R.id.iv_img);
        iconView = contentView.findViewById(R.id.iv_icon);
        backgroundView = contentView.findViewById(R.id.iv_bg);
        rewardStatusView = contentView.findViewById(R.id.tv_reward_status);
        bindCommonViews(contentView);
        muteButton = contentView.findViewById(R.id.iv_btn_mute);
        if (muteButton != null) {
            muteButton.setOnClickListener(this::toggleMute);
            muteButton.setImageResource(R.drawable.hx_btn_mute_selector);
        }
        // The player takes the container's mute setting before updateMuteState, so the button's
        // selected state matches it from the start.
        if (videoView != null) {
            videoView.setMute(adContainer.isMute());
        }
        updateMuteState();
        appNameView = contentView.findViewById(R.id.tv_app_name);
        appDescView = contentView.findViewById(R.id.tv_app_desc);
        if (appNameView != null && adData != null) {
            appNameView.setText(adData.getAppName());
            // The width limit is applied in a posted step because views have no width before
            // layout.
            adjustAppNameWidth();
        }
        if (appDescView != null && adData != null) {
            appDescView.setText(adData.getDesc());
        }
        View topLayout = contentView.findViewById(R.id.top_layout);
        if (topLayout != null) {
            int paddingLeft = topLayout.getPaddingLeft();
            // Pad the top bar below the status bar
            Resources resources = Resources.getSystem();
            // The system status_bar_height dimension is looked up by name; when it is not found
            // the id is 0 and the top padding becomes 0, while the other three paddings are kept.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            int paddingTop =
                    resourceId == 0
                    ? 0
                    : resources.getDimensionPixelSize(resourceId);
            int paddingRight = topLayout.getPaddingRight();
            int paddingBottom = topLayout.getPaddingBottom();
            topLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        endPageView = contentView.findViewById(R.id.v_end_page);
        endPageButton = contentView.findViewById(R.id.end_page_button);
        backgroundView = contentView.findViewById(R.id.iv_bg);
        logoView = contentView.findViewById(R.id.iv_logo);
        View notificationBarView = contentView.findViewById(R.id.v_notification_bar);
        notificationBar = notificationBarView;
        if (notificationBarView != null) {
            notificationIcon = notificationBarView.findViewById(R.id.iv_notification_icon);
            TextView notificationAppName = notificationBarView.findViewById(R.id.tv_notification_app_name);
            TextView notificationDesc = notificationBarView.findViewById(R.id.tv_notification_desc);
            // Image load failures are swallowed, leaving the icon empty.
            if (notificationIcon != null && !TextUtils.isEmpty(adData.getAppIcon())) {
                try {
                    ImageLoader.INSTANCE.with(context).load(adData.getAppIcon()).into(notificationIcon);
                } catch (Exception e) {
                }
            }
            if (notificationAppName != null) {
                notificationAppName.setText(adData.getAppName());
            }
            if (notificationDesc != null) {
                notificationDesc.setText(adData.getDesc());
            }
            Resources resources = Resources.getSystem();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight =
                    resourceId != 0
                    ? resources.getDimensionPixelSize(resourceId)
                    : 0;
            // 44 dp is converted to pixels with rounding: at density 3, 44 * 3 + 0.5 = 132.5, cast
            // to 132; with a 72-pixel status bar the top margin becomes 204.
            int dp44 = (int) (44 * context.getResources().getDisplayMetrics().density + 0.5f);
            int topMargin = statusBarHeight + dp44;
            // The cast requires the bar's parent to supply MarginLayoutParams.
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) notificationBarView.getLayoutParams();
            if (params != null) {
                params.topMargin = topMargin;
                notificationBarView.setLayoutParams(params);
            }
        }
        View autoOpenPopupView = contentView.findViewById(R.id.v_auto_open_popup);
        autoOpenPopup = autoOpenPopupView;
        if (autoOpenPopupView != null) {
            autoOpenIcon = autoOpenPopupView.findViewById(R.id.iv_auto_open_icon);
            autoOpenInfoView = autoOpenPopupView
                    .findViewById(R.id.tv_auto_open_info);
            autoOpenButtonView = autoOpenPopupView
                    .findViewById(R.id.tv_auto_open_button);
            if (autoOpenIcon != null && !TextUtils.isEmpty(adData.getAppIcon())) {
                try {
                    ImageLoader.INSTANCE.with(context).load(adData.getAppIcon()).into(autoOpenIcon);
                } catch (Exception e) {
                }
            }
        }
    }

    private void toggleMute(View view) {
        if (videoView != null) {
            // Inverts the current mute flag, then refreshes the button in a posted step so it
            // reads the state after the change.
            boolean isMute = videoView.mute;
            videoView.setMute(!isMute);
            muteButton.post(this::updateMuteState);
        }
    }

    /**
     * The selected state switches the selector drawable; without a player the button shows as not
     * muted.
     */
    private void updateMuteState() {
        if (muteButton != null && videoView != null) {
            boolean isMute = videoView.mute;
            muteButton.setSelected(isMute);
        } else if (muteButton != null) {
            muteButton.setSelected(false);
        }
    }

    public final void setRewardStatus(String status) {
        if (rewardStatusView != null && status != null) {
            rewardStatusView.setText(status);
            // Null is ignored; an empty status hides the text with INVISIBLE, so its space stays
            // reserved.
            rewardStatusView.setVisibility(status.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public final void showEndPage() {
        if (endPageView != null) {
            // Binding runs through View.post, so it happens on the UI thread after any pending
            // layout.
            endPageView.post(this::bindEndPage);
        }
    }

    private void bindEndPage() {
        // The end page replaces playback controls, so the mute button is removed from the layout.
        endPageView.setVisibility(View.VISIBLE);
        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
        }
        this.endPageIcon = contentView.findViewById(R.id.iv_end_page_icon);
        // The icon loads for any non-null app icon value, and load failures are ignored.
        if (this.endPageIcon != null && adData.getAppIcon() != null) {
            try {
                ImageLoader.INSTANCE.with(context).load(adData.getAppIcon()).into(this.endPageIcon);
            } catch (Exception e) {
            }
        }
        TextView appNameView = contentView.findViewById(R.id.tv_end_page_app_name);
        if (appNameView != null) {
            appNameView.setText(adData.getAppName());
        }
        TextView appDescView = contentView.findViewById(R.id.tv_end_page_app_desc);
        if (appDescView != null) {
            appDescView.setText(adData.getDesc());
        }
        int buttonText;
        // The button reads download-now when AppInstallChecker reports the app needs downloading,
        // otherwise open.
        if (AppInstallChecker.needsDownload(adData)) {
            buttonText = R.string.hx_download_now;
        } else {
            buttonText = R.string.hx_open;
        }
        if (endPageButton != null) {
            endPageButton.setText(buttonText);
        }
    }

    public final void adjustAppNameWidth() {
        View appNameLayout = contentView.findViewById(R.id.v_app_name);
        View nativeFlagView = contentView.findViewById(R.id.v_ad_native_flag);
        if (appNameLayout != null && appNameView != null && nativeFlagView != null) {
            appNameLayout.post(() -> applyAppNameMaxWidth(appNameLayout, nativeFlagView));
        }
    }

    // Limits the app name width so the native ad flag beside it stays visible
    private void applyAppNameMaxWidth(View appNameLayout, View nativeFlagView) {
        int layoutWidth = appNameLayout.getWidth();
        // Before layout the width is 0 or less, so no limit is set.
        if (layoutWidth <= 0) {
            return;
        }
        int nativeFlagWidth = 0;
        if (nativeFlagView.getVisibility() != View.GONE) {
            // Measuring with UNSPECIFIED specs gives the flag's natural width; a GONE flag counts
            // as 0.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            nativeFlagView.measure(widthSpec, heightSpec);
            nativeFlagWidth = nativeFlagView.getMeasuredWidth();
        }
        ViewGroup.LayoutParams nativeFlagLayoutParams = nativeFlagView.getLayoutParams();
        if (nativeFlagLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams =
                    (ViewGroup.MarginLayoutParams) nativeFlagLayoutParams;
            nativeFlagWidth += marginParams.getMarginStart() + marginParams.getMarginEnd();
        }
        // Example: a 300-pixel layout, a 60-pixel flag and margins of 8 and 8 give a maximum name
        // width of 224.
        int availableWidth = layoutWidth - nativeFlagWidth;
        // A zero or negative result leaves the name's width unchanged.
        if (availableWidth > 0) {
            appNameView.setMaxWidth(availableWidth);
            appNameView.requestLayout();
        }
    }

    @Override
    public final void release() {
        // The base class releases first, then the three icons this subclass loads into are
        // cleared.
        super.release();
        if (this.notificationIcon != null) {
            try {
                // Each clear uses the context from HostCompat and catches any Throwable, so a
                // failure on one icon does not stop the others.
                Context context = HostCompat.glideContextForView(this.notificationIcon);
                ImageLoader.INSTANCE.with(context)
                        .clear(this.notificationIcon);
            } catch (Throwable e) {
            }
        }
        if (this.autoOpenIcon != null) {
            try {
                Context context = HostCompat.glideContextForView(this.autoOpenIcon);
                ImageLoader.INSTANCE.with(context)
                        .clear(this.autoOpenIcon);
            } catch (Throwable e) {
            }
        }
        if (this.endPageIcon != null) {
            try {
                Context context = HostCompat.glideContextForView(this.endPageIcon);
                ImageLoader.INSTANCE.with(context)
                        .clear(this.endPageIcon);
            } catch (Throwable e) {
            }
        }
        // The references are dropped so a later release call skips the clears.
        this.notificationIcon = null;
        this.autoOpenIcon = null;
        this.endPageIcon = null;
    }
}
