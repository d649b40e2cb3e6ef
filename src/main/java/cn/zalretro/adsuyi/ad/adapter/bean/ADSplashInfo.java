/*
 * Wraps a loaded splash ad so the caller can show it in an ADSuyiSplashAdContainer and ask whether
 * it has shown or expired, with display and expiry handed to the ADSplashLoader given at
 * construction.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiSplashAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.ad.widget.ADSuyiSplashAdContainer;

public class ADSplashInfo extends ADBaseInfo<ADSuyiSplashAdListener> implements ADSuyiSplashAdInfo {

    private boolean shown;
    private ADSplashLoader splashLoader;

    public ADSplashInfo(ADSuyiAdapterParams params, ADSplashLoader splashLoader) {
        super(params);
        this.splashLoader = splashLoader;
    }

    @Override
    public void showSplash(ADSuyiSplashAdContainer container) {
        // Loader and container must both be non-null; otherwise nothing happens and hasShown stays
        // false.
        if (splashLoader != null && container != null) {
            shown = true;
            // The loader decides whether the container gets its own skip view with a countdown or
            // drops the custom one, and this setup runs before the loader renders.
            if (splashLoader.isSetSkipView()) {
                container.addSkipView();
                container.startCountDown();
            } else {
                container.removeCustomSkipView();
            }
            splashLoader.adapterShow(container);
        }
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean hasExpired() {
        return splashLoader != null && splashLoader.hasExpired();
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
