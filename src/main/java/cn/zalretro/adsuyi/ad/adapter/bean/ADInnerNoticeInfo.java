/*
 * Wraps a loaded inner notice ad. showInnerNoticeAd passes the activity to the ADInnerNoticeLoader
 * and marks the ad as shown, hasExpired asks the loader, and isReady always returns true.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInnerNoticeLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiInnerNoticeAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInnerNoticeAdListener;

public class ADInnerNoticeInfo extends ADBaseInfo<ADSuyiInnerNoticeAdListener> implements ADSuyiInnerNoticeAdInfo {

    private boolean shown;

    private ADInnerNoticeLoader loader;

    public ADInnerNoticeInfo(final ADSuyiAdapterParams adSuyiAdapterParams, final ADInnerNoticeLoader loader) {
        super(adSuyiAdapterParams);
        this.loader = loader;
    }


    @Override
    public void showInnerNoticeAd(@NonNull final Activity activity) {
        // With no loader nothing is shown and hasShown stays false; otherwise the flag is set
        // before the loader shows the ad.
        if (loader != null) {
            shown = true;
            loader.adapterShow(activity);
        }
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean hasExpired() {
        return loader != null && loader.hasExpired();
    }

    @Override
    public boolean isReady() {
        return true;
    }

}
