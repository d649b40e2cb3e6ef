/*
 * Maps a platform key to a new platform initializer built from the context, app id and config.
 * Only "adSuyi" is matched; any other key returns null.
 */
package com.belrivel.adsdk.controller.factory;

import android.content.Context;

import com.belrivel.adsdk.adsuyi.AdSuyiPlatformIniter;
import com.belrivel.adsdk.support.base.IAdPlatformIniter;
import com.belrivel.adsdk.support.entity.AdConfig;

public class IniterFactory {
    public static IAdPlatformIniter create(Context context, String adPlatform, String appId, AdConfig config) {
        IAdPlatformIniter adPlatformIniter = null;
        switch (adPlatform) {
            case "adSuyi":
                adPlatformIniter = new AdSuyiPlatformIniter(context, appId, config);
                break;
        }
        return adPlatformIniter;
    }
}
