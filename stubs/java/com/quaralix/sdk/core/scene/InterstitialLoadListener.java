// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk.core.scene;

import com.quaralix.sdk.core.scene.base.BaseLoadListener;

public abstract class InterstitialLoadListener extends BaseLoadListener<InterstitialAd> {
}
