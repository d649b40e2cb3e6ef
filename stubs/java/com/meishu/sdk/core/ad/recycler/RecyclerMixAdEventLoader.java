// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.recycler;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.MsAd;
import com.meishu.sdk.core.ad.MsAdSlot;
import standin.ads.PlaceholderAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers a feed request with as many placeholder image ads as the slot's fetch count. The host
 * either renders one (express) or binds it to its own views (self-render).
 */
public class RecyclerMixAdEventLoader {

    private final MsAdSlot slot;
    private final RecyclerAdLoadListener listener;

    public RecyclerMixAdEventLoader(Context context, MsAdSlot slot, RecyclerAdLoadListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        MsAd.answer(slot, listener::onLoadFail, () -> {
            List<RecyclerAdData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getFetchCount()); i++) {
                ads.add(new Feed(slot));
            }
            listener.onLoadedSuccess(ads);
        });
    }

    static class Feed extends MsAd implements RecyclerAdData {
        private FeedExpressAdInteractionListener expressListener;
        private PlaceholderAdView expressView;

        Feed(MsAdSlot slot) {
            super(slot);
        }

        @Override
        public void setExpressMediaListener(ExpressMediaListener listener) {
            // Placeholder ads are images, so no media event ever comes.
        }

        @Override
        public void setExpressAdInteractionListener(FeedExpressAdInteractionListener listener) {
            expressListener = listener;
        }

        @Override
        public void render(Activity activity) {
            expressView = new PlaceholderAdView(activity, slot.getWidth(), slot.getHeight(), "关闭", () -> {
                if (expressListener != null) expressListener.onAdExposure();
            }, () -> {
                if (expressListener != null) expressListener.onAdClicked();
            }, () -> {
                if (expressListener != null) expressListener.onAdClosed();
            }).withLabel(label("信息流"));
            MAIN.post(() -> {
                if (expressListener != null) expressListener.onRenderSuccess();
            });
        }

        @Override
        public View getExpressView() {
            return expressView;
        }

        @Override
        public String getTitle() {
            return "美数广告";
        }

        @Override
        public String getDesc() {
            return "占位广告 " + slot.getPid();
        }

        @Override
        public String getActionText() {
            return "了解详情";
        }

        @Override public String getIconUrl() { return null; }
        @Override public String getAppName() { return null; }
        @Override public String getDeveloper() { return null; }
        @Override public String getAppVersion() { return null; }
        @Override public String getAppPremissionUrl() { return null; }
        @Override public String getPrivacyAgreement() { return null; }
        @Override public String getAppIntroUrl() { return null; }
        @Override public String getAppSize() { return null; }

        @Override
        public int getAdPatternType() {
            return 1;
        }

        @Override
        public int getInteractionType() {
            return 0;
        }

        @Override
        public String[] getImgUrls() {
            return new String[0];
        }

        @Override
        public View getMediaView() {
            return null;
        }

        @Override
        public void bindAdToView(Context context, ViewGroup container, List<View> clickViews, FeedInteractionListener listener) {
            for (View v : clickViews) {
                if (v != null) v.setOnClickListener(view -> listener.onAdClicked());
            }
            PlaceholderAdView.whenAttached(container, listener::onAdExposure);
        }
    }
}
