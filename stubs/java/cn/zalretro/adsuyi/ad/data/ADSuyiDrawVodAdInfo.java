/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.data;

import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.listener.ADSuyiDrawVodVideoListener;

public interface ADSuyiDrawVodAdInfo extends ADSuyiAdInfo {
    void render(ViewGroup parentView);

    View getMediaView(ViewGroup parentView);

    void setVideoListener(ADSuyiDrawVodVideoListener videoListener);
}
