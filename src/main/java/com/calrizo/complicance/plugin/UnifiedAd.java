/*
 * Adapts the IUnifiedAd contract onto AdPluginManager: every method forwards to
 * AdPluginManager.getInstance() and returns its result unchanged. Two methods turn the double
 * multiple into a long millisecond-style value by multiplying by 1000 and truncating.
 * registerAzClickListener also packs its many arguments into an AzClickRequest before forwarding.
 */
package com.calrizo.complicance.plugin;

import android.view.View;

import com.calrizo.ad.model.IAzListener;
import com.calrizo.ad.model.IInteractionListener;
import com.calrizo.ad.model.ITouchView;
import com.calrizo.biz.dr.IUnifiedAd;
import com.calrizo.biz.listener.IAzCallbacks;
import com.calrizo.biz.listener.IAzViewLifecycleCallbacks;
import com.calrizo.complicance.plugin.request.AzClickRequest;
import com.calrizo.complicance.plugin.manager.AdPluginManager;

import java.util.Map;

public class UnifiedAd implements IUnifiedAd {

    @Override
    public void init() {
        AdPluginManager.getInstance().init();
    }

    @Override
    public View registerAdListener(String adId, String portal, String positionId, int adStyle, View adView, boolean skipAd, int autoCloseAd,
                                   String azStyle, double multiple, IInteractionListener interactionListener) {
        // The multiple is scaled by 1000 and cast to long, which truncates toward zero: 1.5
        // becomes 1500, and 0.0019 becomes 1.
        return AdPluginManager.getInstance().registerAdListener(adId, portal, positionId, adStyle, adView, skipAd, autoCloseAd, azStyle, (long) (1000 * multiple), interactionListener);
    }

    @Override
    public IAzViewLifecycleCallbacks registerAzClickListener(String scenesId, String scenesName, String adId, int adStyle, boolean isRepeatByAction, int autoCloseAd,
                                                             String azStyle, double multiple, Map<String, Integer> dimensionMap, Map<String, Integer> directionMap, IInteractionListener interactionListener) {
        // Bundles the arguments into one request object; the interaction listener is not stored on
        // it but passed to the manager alongside it.
        AzClickRequest request = new AzClickRequest();
        request.setScenesId(scenesId);
        request.setScenesName(scenesName);
        request.setAdId(adId);
        request.setAdStyle(adStyle);
        request.setRepeatByAction(isRepeatByAction);
        request.setAutoCloseAd(autoCloseAd);
        request.setAzStyle(azStyle);
        request.setDimensionMap(dimensionMap);
        request.setDirectionMap(directionMap);
        // Uses the same conversion as registerAdListener, so both registration paths hand the
        // manager an equal value for an equal multiple.
        request.setTimeMillis((long) (1000 * multiple));
        return AdPluginManager.getInstance().registerAzClickListener(request, interactionListener);
    }

    @Override
    public int getRefreshState(ITouchView iTouchView) {
        return AdPluginManager.getInstance().getRefreshState(iTouchView);
    }

    @Override
    public IAzCallbacks registerAzShowListener(String scenesId, String scenesName, String adId, int adStyle, IAzListener
            azListener) {
        return AdPluginManager.getInstance().registerAzShowListener(scenesId, scenesName, adId, adStyle, azListener);
    }

}
