/*
 * Relays the ad SDK's splash load outcome to a SplashAdLoader. The outcome is logged, then
 * reported as a failure with code and message or as a success with the ad's eCPM.
 */
package cn.zalretro.adsuyi.adapter.welbetia;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.welbetia.sdk.api.AdError;
import com.welbetia.sdk.api.splash.HXSplashAd;
import com.welbetia.sdk.api.splash.HXSplashAdListener;

class SplashLoadListener2 implements HXSplashAdListener{
    final SplashAdLoader loader;

    SplashLoadListener2(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoadError(AdError adError) {
        if (adError != null) {
            ADSuyiLogUtil.d("HxSdk HXSplashAd onAdLoadError " + adError.getCode() + ":" + adError.getMsg());
            loader.callFailed(adError.getCode(), adError.getMsg());
        } else {
            // -1 stands in as the code when the SDK passes no error object.
            loader.callFailed(-1, "splash load error");
        }
    }

    @Override
    public void onAdLoadSuccess(HXSplashAd splashAd) {
        ADSuyiLogUtil.d("HxSdk HXSplashAd onAdLoadSuccess");
        
        // eCPM is in cents; a null ad yields 0 so success is still reported.
        loader.callSuccess(splashAd != null ? splashAd.getECPMInCent() : 0);
    }
}
