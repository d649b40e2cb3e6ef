// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had: a plain placeholder.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Answers on the main thread; fails before init or for a position id of 0 or less. */
public class KsLoadManager {

    public static final int ERROR_NOT_INIT = 40001;
    public static final int ERROR_BAD_POS_ID = 40002;

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    KsLoadManager() {
    }

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!KsAdSDK.isInited()) {
                    listener.onError(ERROR_NOT_INIT, "sdk not init");
                } else if (scene == null || scene.getPosId() <= 0) {
                    listener.onError(ERROR_BAD_POS_ID, "bad pos id");
                } else {
                    List<KsNativeAd> ads = new ArrayList<>();
                    for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                        ads.add(new KsNativeAd());
                    }
                    listener.onNativeAdLoad(ads);
                }
            }
        });
    }
}
