/*
 * Relays suspend ad events from an adapter to the app's ADSuyiSuspendAdListener, keyed by position
 * id and platform name; the other events are handled by ADBaseListener.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.adapter.bean.ADSuspendInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSuspendAdListener;

public class ADSuspendListener extends ADBaseListener<ADSuyiSuspendAdListener> {

    public ADSuspendListener(String posId, String platform, ADSuyiSuspendAdListener adListener) {
        super(posId, platform, adListener);
    }

    public void onAdReceive(ADSuspendInfo adInfo) {
        // The callback is skipped when no app listener is set.
        if (getAdListener() != null) {
            getAdListener().onAdReceive(adInfo);
        }
    }

    @Override
    public void onAdFailed(int code, String error) {
        super.onAdFailed(code, error);
    }

}
