// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quaralix.sdk.Logger;
import com.quaralix.sdk.core.impl.PlaceholderAd;
import com.quaralix.sdk.core.scene.BannerLoadListener;
import com.quaralix.sdk.core.scene.FeedLoadListener;
import com.quaralix.sdk.core.scene.InterstitialLoadListener;
import com.quaralix.sdk.core.scene.NativeLoadListener;
import com.quaralix.sdk.core.scene.RewardLoadListener;
import com.quaralix.sdk.core.scene.SplashLoadListener;
import com.quaralix.sdk.core.scene.base.BaseLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's entry: init with the host's app id, then load ads. There is no ad server: a load
 * answers (on the main thread) with one placeholder ad, or fails when the SDK is not initialised
 * or the request has no slot id.
 */
public class YoMoreAd {

    public static final int ERROR_INIT = 1001;
    public static final int ERROR_NOT_INIT = 1002;
    public static final int ERROR_NO_AD_ID = 1003;

    private static volatile YMConfig config;

    public static void init(Context context, YMConfig ymConfig, YMInitCallback callback) {
        if (context == null || ymConfig == null || TextUtils.isEmpty(ymConfig.appId)) {
            if (callback != null) {
                callback.onFailure(ERROR_INIT, "context, config or appId missing");
            }
            return;
        }
        config = ymConfig;
        Logger.enabled = ymConfig.debug;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Starts the SDK's background work (config refresh, report upload); the stand-in has none. */
    public static void start(Context context) {
        Logger.log("YoMoreAd.start");
    }

    public static void loadSplashAd(Context context, AdParams params, SplashLoadListener listener) {
        load(PlaceholderAd.SPLASH, params, listener);
    }

    public static void loadBannerAd(Context context, AdParams params, BannerLoadListener listener) {
        load(PlaceholderAd.BANNER, params, listener);
    }

    public static void loadFeedAd(Context context, AdParams params, FeedLoadListener listener) {
        load(PlaceholderAd.FEED, params, listener);
    }

    public static void loadFeedNativeAd(Context context, AdParams params, NativeLoadListener listener) {
        load(PlaceholderAd.NATIVE, params, listener);
    }

    public static void loadRewardVideoAd(Context context, AdParams params, RewardLoadListener listener) {
        load(PlaceholderAd.REWARD, params, listener);
    }

    public static void loadInterstitialAd(Context context, AdParams params, InterstitialLoadListener listener) {
        load(PlaceholderAd.INTERSTITIAL, params, listener);
    }

    @SuppressWarnings("unchecked")
    private static <A> void load(final int type, final AdParams params, final BaseLoadListener<A> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config == null) {
                    listener.onFail(ERROR_NOT_INIT, "sdk not init");
                    return;
                }
                if (params == null || TextUtils.isEmpty(params.adId)) {
                    listener.onFail(ERROR_NO_AD_ID, "adId is empty");
                    return;
                }
                A ad = (A) new PlaceholderAd(type, params);
                List<A> ads = new ArrayList<>();
                ads.add(ad);
                listener.onLoaded(ads);
                listener.onAdReady(ad);
            }
        });
    }
}
