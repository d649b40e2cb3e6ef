// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk.core.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.scene.BannerAd;
import com.quaralix.sdk.core.scene.BannerInteractionListenerSimple;
import com.quaralix.sdk.core.scene.FeedAd;
import com.quaralix.sdk.core.scene.FeedInteractionListenerSimple;
import com.quaralix.sdk.core.scene.InterstitialAd;
import com.quaralix.sdk.core.scene.InterstitialInteractionListenerSimple;
import com.quaralix.sdk.core.scene.NativeAd;
import com.quaralix.sdk.core.scene.NativeInteractionListenerSimple;
import com.quaralix.sdk.core.scene.NativeViewProviderSimple;
import com.quaralix.sdk.core.scene.RewardInteractionListenerSimple;
import com.quaralix.sdk.core.scene.RewardVideoAd;
import com.quaralix.sdk.core.scene.SplashAd;
import com.quaralix.sdk.core.scene.SplashInteractionListenerSimple;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;
import com.quaralix.sdk.multi.pack.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The one kind of ad the stand-in serves: a view that says it is an ad, sized as the request
 * asked. Exposure is reported when its view (or a self-render ad's container) is attached to a
 * window, a click when it is tapped, a close when its close label is tapped. A splash ends with
 * onTimeOver after SPLASH_TIME; a reward "video" completes and grants the reward after VIDEO_TIME.
 * A bid result is only logged (tag "YoMoreAd"): there is no server to tell.
 */
public class PlaceholderAd implements SplashAd, BannerAd, FeedAd, NativeAd, RewardVideoAd, InterstitialAd {

    public static final int SPLASH = 1;
    public static final int BANNER = 2;
    public static final int FEED = 3;
    public static final int NATIVE = 4;
    public static final int REWARD = 5;
    public static final int INTERSTITIAL = 6;

    public static final long SPLASH_TIME = 5000;
    public static final long VIDEO_TIME = 5000;

    private static final String TAG = "YoMoreAd";

    private final int type;
    private final AdParams params;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseInteractionListener listener;
    private View adView;
    private boolean exposed;
    private boolean closed;
    private boolean destroyed;

    public PlaceholderAd(int type, AdParams params) {
        this.type = type;
        this.params = params;
    }

    @Override
    public void setInteractionListener(SplashInteractionListenerSimple listener) {
        this.listener = listener;
    }

    @Override
    public void setInteractionListener(BannerInteractionListenerSimple listener) {
        this.listener = listener;
    }

    @Override
    public void setInteractionListener(FeedInteractionListenerSimple listener) {
        this.listener = listener;
    }

    @Override
    public void setInteractionListener(NativeInteractionListenerSimple listener) {
        this.listener = listener;
    }

    @Override
    public void setInteractionListener(RewardInteractionListenerSimple listener) {
        this.listener = listener;
    }

    @Override
    public void setInteractionListener(InterstitialInteractionListenerSimple listener) {
        this.listener = listener;
    }

    /** No auction behind the placeholder: it bids nothing. */
    @Override
    public int getPrice() {
        return 0;
    }

    @Override
    public boolean isCanShow() {
        return !destroyed && !closed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeFromParent(adView);
        listener = null;
    }

    @Override
    public void bidWin(String bidder, int price) {
        Log.i(TAG, "bidWin bidder=" + bidder + " price=" + price);
    }

    @Override
    public void bidLoss(int reason, String bidder, int price) {
        Log.i(TAG, "bidLoss reason=" + reason + " bidder=" + bidder + " price=" + price);
    }

    @Override
    public View getAdView(Context context, ViewGroup container) {
        if (adView == null) {
            adView = buildView(context, type == SPLASH ? "跳过" : "关闭");
        }
        return adView;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /** Reward and interstitial ads cover the Activity's content until closed. */
    @Override
    public void show(Activity activity) {
        if (!isCanShow() || adView != null) {
            if (listener != null) {
                listener.onAdShowFail(1, "ad cannot be shown");
            }
            return;
        }
        adView = buildView(activity, "关闭");
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adView);
    }

    // ---- self-render ----

    @Override
    public void registerViewForInteraction(ViewGroup container, NativeViewProviderSimple provider) {
        if (provider != null && provider.getClickViewList() != null) {
            for (View view : provider.getClickViewList()) {
                if (view != null) {
                    view.setOnClickListener(clickListener);
                }
            }
        }
        container.addOnAttachStateChangeListener(exposeOnAttach);
        if (container.isAttachedToWindow()) {
            expose();
        }
    }

    @Override
    public View getAdvanceView(Context context, ViewGroup container) {
        if (adView == null) {
            adView = buildView(context, null);
        }
        return adView;
    }

    @Override
    public String getTitle() {
        return "广告";
    }

    @Override
    public String getDescription() {
        return "占位广告";
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public String getProductPrivacyUrl() {
        return null;
    }

    @Override
    public String getProductPermissionUrl() {
        return null;
    }

    @Override
    public String getProductFunctionUrl() {
        return null;
    }

    @Override
    public String getProductDeveloper() {
        return null;
    }

    @Override
    public String getProductVersionName() {
        return null;
    }

    @Override
    public long getProductFileSize() {
        return 0;
    }

    @Override
    public String getProductIcpText() {
        return null;
    }

    @Override
    public String getProductIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        return new ArrayList<>();
    }

    @Override
    public int getAdLogoResource() {
        return R.mipmap.yo_logo;
    }

    // ---- the placeholder view and its events ----

    private View buildView(Context context, String closeText) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(0xFFFFE0B2);
        frame.setMinimumHeight(Math.round(60 * context.getResources().getDisplayMetrics().density));
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(0xFF4E342E);
        label.setTextSize(18);
        label.setGravity(Gravity.CENTER);
        frame.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (closeText != null) {
            TextView close = new TextView(context);
            close.setText(closeText);
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(0x99000000);
            close.setPadding(16, 8, 16, 8);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        boolean fullScreen = type == SPLASH || type == REWARD || type == INTERSTITIAL;
        frame.setLayoutParams(new ViewGroup.LayoutParams(
                params.getAcceptedWidth() > 0 ? params.getAcceptedWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                params.getAcceptedHeight() > 0 ? params.getAcceptedHeight()
                        : fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.setOnClickListener(clickListener);
        frame.addOnAttachStateChangeListener(exposeOnAttach);
        return frame;
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!destroyed && listener != null) {
                listener.onAdClicked();
            }
        }
    };

    private final View.OnAttachStateChangeListener exposeOnAttach = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            expose();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    private void expose() {
        if (exposed || destroyed) {
            return;
        }
        exposed = true;
        if (listener != null) {
            listener.onAdShowed();
        }
        if (type == SPLASH) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!closed && listener instanceof SplashInteractionListenerSimple) {
                        closed = true;
                        ((SplashInteractionListenerSimple) listener).onTimeOver();
                    }
                }
            }, SPLASH_TIME);
        } else if (type == REWARD) {
            if (listener != null) {
                listener.onVideoStart();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener instanceof RewardInteractionListenerSimple) {
                        listener.onVideoComplete();
                        ((RewardInteractionListenerSimple) listener).onRewardVerify(true, new Bundle());
                    }
                }
            }, VIDEO_TIME);
        }
    }

    private void close() {
        if (closed || destroyed) {
            return;
        }
        closed = true;
        handler.removeCallbacksAndMessages(null);
        removeFromParent(adView);
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    private static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
