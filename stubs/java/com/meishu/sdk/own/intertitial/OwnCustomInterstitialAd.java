// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.own.intertitial;

/** The SDK's own-demand ad class (named by reflection helpers only; the stand-in keeps no wrapper). */
public class OwnCustomInterstitialAd {
}
