/*
 * Returns the shared controller factory for a platform key. "adSuyi" gives the AdSuyi singleton,
 * and any other key gives null.
 */
package com.belrivel.adsdk.controller.factory;

import com.belrivel.adsdk.adsuyi.AdSuyiAdControllerFactory;

public class PlatformAdControllerFactory {
    public static BaseAdControllerFactory getFactory(String adPlatform) {
        BaseAdControllerFactory factory = null;
        switch (adPlatform) {
            case "adSuyi":
                factory = AdSuyiAdControllerFactory.instance();
                break;
        }
        return factory;
    }
}
