/*
 * Wraps a loaded full-screen video ad. showFullScreenVod passes the activity to the
 * ADFullScreenVodLoader and marks the ad as shown, hasExpired asks the loader, and isReady always
 * returns true.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADFullScreenVodLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiFullScreenVodAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiFullScreenVodAdListener;

public class ADFullScreenVodInfo extends ADBaseInfo<ADSuyiFullScreenVodAdListener> implements ADSuyiFullScreenVodAdInfo {

    private boolean shown;

    private ADFullScreenVodLoader loader;

    public ADFullScreenVodInfo(final ADSuyiAdapterParams adSuyiAdapterParams, final ADFullScreenVodLoader loader) {
        super(adSuyiAdapterParams);
        this.loader = loader;
    }


    @Override
    public void showFullScreenVod(@NonNull Activity activity) {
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
