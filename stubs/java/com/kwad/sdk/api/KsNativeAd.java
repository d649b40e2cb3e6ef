// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had: a plain placeholder.
package com.kwad.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A self-render ad: its material says it is an ad; the app draws it and registers its views.
 * Exposure is reported when the registered container is on screen. No auction: ECPM 0.
 */
public class KsNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    KsNativeAd() {
    }

    public String getAdDescription() {
        return "广告";
    }

    public int getECPM() {
        return 0;
    }

    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews,
                                           final AdInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdClicked(view, KsNativeAd.this);
                }
            });
        }
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                container.removeOnAttachStateChangeListener(this);
                listener.onAdShow(KsNativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
