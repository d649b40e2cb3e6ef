/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.adapter;

import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;

/** Holds the position id and the app's listener; a failure reaches the app as an ADSuyiError. */
public abstract class ADSuyiAdapterBaseAdListener<T extends ADSuyiAdListener> {

    private final String posId;
    private final T adListener;

    public ADSuyiAdapterBaseAdListener(String posId, T adListener) {
        this.posId = posId;
        this.adListener = adListener;
    }

    public T getAdListener() {
        return adListener;
    }

    public String getPosId() {
        return posId;
    }

    public abstract String getPlatform();

    public void onAdFailed(int code, String error) {
        if (adListener != null) {
            adListener.onAdFailed(ADSuyiError.createErrorDesc(getPlatform(), posId, code, error));
        }
    }
}
