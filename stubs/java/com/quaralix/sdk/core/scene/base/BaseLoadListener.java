// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk.core.scene.base;

import java.util.List;

/** onLoaded gives the loaded ads, then onAdReady follows for each one; or onFail alone. */
public abstract class BaseLoadListener<A> {
    public abstract void onLoaded(List<A> ads);

    public abstract void onFail(int code, String message);

    public abstract void onAdReady(A ad);

    public abstract void onAdPrepareFail(A ad, int code, String message);
}
