/*
 * Subclasses call initInterstitialAd with an ad position; it creates one ADSuyiInterstitialAd,
 * limits it to the platform in ADSuyiADManager.ADPlatform and starts the load. The listener gets
 * the result: a received ad is shown on this screen, and the load, receive, exposure and failure
 * stages each record a tracking event. onDestroy releases the ad before the base teardown.
 */
package cn.belrivel.jiachangcai;

import cn.belrivel.jiachangcai.support.track.TrackHelper;
import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;

import com.welnotix.base.base.BaseActivity;

/**
 * A screen that opens with an interstitial ad: initInterstitialAd loads one for the given ad
 * position when ads are on and shows it once received. Each stage is tracked as a cold-start
 * interstitial event.
 */
public abstract class BaseHotStartAdActivity extends BaseActivity {

    /**
     * Created at most once per screen instance and kept non-null from the first load until
     * onDestroy, which makes repeat calls return early.
     */
    private ADSuyiInterstitialAd mInterstitialAd;

    protected void initInterstitialAd(String adPosition) {
        // A second call returns here while the first ad is held, so one screen never loads two
        // interstitials.
        if (!ADSuyiADManager.isShowAd() || mInterstitialAd != null) {
            return;
        }
        mInterstitialAd = new ADSuyiInterstitialAd(this);
        mInterstitialAd.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        mInterstitialAd.setListener(new ADSuyiInterstitialAdListener() {
            @Override
            public void onAdReady(ADSuyiInterstitialAdInfo adInfo) {
            }

            @Override
            public void onAdReceive(ADSuyiInterstitialAdInfo adInfo) {
                TrackHelper.track(TrackHelper.ADSUYI_COLD_INTERSTITIAL_SUCCESS);
                // The ad may arrive after the user has left, so it is not shown on a finishing
                // activity. A null info shows nothing, but the success event has already been
                // tracked.
                if (adInfo != null && !isFinishing()) {
                    adInfo.showInterstitial(BaseHotStartAdActivity.this);
                }
            }

            @Override
            public void onAdExpose(ADSuyiInterstitialAdInfo adInfo) {
                TrackHelper.track(TrackHelper.ADSUYI_COLD_INTERSTITIAL_DISPLAY);
            }

            @Override
            public void onAdClick(ADSuyiInterstitialAdInfo adInfo) {
            }

            @Override
            public void onAdClose(ADSuyiInterstitialAdInfo adInfo) {
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
                TrackHelper.track(TrackHelper.ADSUYI_COLD_INTERSTITIAL_FAILED);
            }
        });
        // Tracked before loadAd, so the load event comes before any success or failure event the
        // listener records.
        TrackHelper.track(TrackHelper.ADSUYI_COLD_INTERSTITIAL_LOAD);
        mInterstitialAd.loadAd(adPosition);
    }

    @Override
    protected void onDestroy() {
        // The ad is released and nulled before the base teardown. A later initInterstitialAd call
        // would then create a fresh ad.
        if (mInterstitialAd != null) {
            mInterstitialAd.release();
            mInterstitialAd = null;
        }
        super.onDestroy();
    }
}
