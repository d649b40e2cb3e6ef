// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.MsAd;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.MsAdView;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdError;

/** Answers a banner request on the main thread with one placeholder banner: load, then render. */
public class BannerAdEventLoader {

    private final Activity activity;
    private final MsAdSlot slot;
    private final BannerAdLoadListener listener;

    public BannerAdEventLoader(Activity activity, MsAdSlot slot, BannerAdLoadListener listener) {
        this.activity = activity;
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        MsAd.MAIN.post(() -> {
            if (TextUtils.isEmpty(slot.getPid())) {
                listener.onLoadFail(new AdError(-1, "pid is empty"));
                return;
            }
            Banner banner = new Banner(slot);
            listener.onLoadSuccess(banner);
            listener.onRenderSuccess(banner);
        });
    }

    class Banner extends MsAd implements IBannerAd, MsAdView.Events {
        private InteractionListener interactionListener;
        private MsAdView view;

        Banner(MsAdSlot slot) {
            super(slot);
        }

        @Override
        public void setInteractionListener(InteractionListener listener) {
            interactionListener = listener;
        }

        @Override
        public void showAd(ViewGroup container) {
            if (view == null) {
                view = new MsAdView(activity, label("横幅"), slot.getWidth(), slot.getHeight(), this);
            }
            if (view.getParent() == null) {
                container.addView(view);
            }
        }

        @Override
        public void onExpose() {
            if (interactionListener != null) interactionListener.onAdExposure();
        }

        @Override
        public void onClick() {
            if (interactionListener != null) interactionListener.onAdClicked();
        }

        @Override
        public void onClose() {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            if (interactionListener != null) interactionListener.onAdClosed();
        }
    }
}
