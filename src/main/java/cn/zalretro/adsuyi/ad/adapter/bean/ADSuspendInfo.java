/*
 * Wraps a loaded suspend ad so the caller can show it inside a ViewGroup and check whether it has
 * shown or expired, handing rendering and expiry to the ADSuspendLoader given at construction.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSuspendLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiSuspendAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSuspendAdListener;

public class ADSuspendInfo extends ADBaseInfo<ADSuyiSuspendAdListener> implements ADSuyiSuspendAdInfo {

    private boolean shown;
    private ADSuspendLoader suspendLoader;

    public ADSuspendInfo(ADSuyiAdapterParams params, ADSuspendLoader suspendLoader) {
        super(params);
        this.suspendLoader = suspendLoader;
    }

    @Override
    public void showSuspend(ViewGroup flAdSuspend) {
        if (suspendLoader != null) {
            shown = true;
            // Views already in the group are removed first, so only what the loader adds remains;
            // flAdSuspend must be non-null here.
            flAdSuspend.removeAllViews();
            suspendLoader.adapterShow(flAdSuspend);
        }
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean hasExpired() {
        return suspendLoader != null && suspendLoader.hasExpired();
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
