// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk.core.scene.base;

/** What every loaded ad offers: its price in cents, whether it can still be shown, bid results. */
public interface BaseAd {
    int getPrice();

    boolean isCanShow();

    void destroy();

    /** This ad won the host's auction; price: the price it is paid (cents). */
    void bidWin(String bidder, int price);

    /** This ad lost; reason: a loss reason code, price: the winning price (cents). */
    void bidLoss(int reason, String bidder, int price);
}
