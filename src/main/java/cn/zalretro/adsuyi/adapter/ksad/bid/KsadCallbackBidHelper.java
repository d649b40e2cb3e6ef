/*
 * Passes a Kuaishou load result to the core's bid callback. onLoaded wraps the eCPM in a bid
 * response giving the ksad platform, the platform position id and a price in yuan, and onFailed
 * forwards the error text. After release both methods do nothing.
 */
package cn.zalretro.adsuyi.adapter.ksad.bid;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.adapter.ksad.adapter.error.KsadError;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidNotice;
import cn.zalretro.adsuyi.bid.ADSuyiBidResponsed;

/** Tells the core's bid callback the loaded ad's price in yuan, or the failure. */
public class KsadCallbackBidHelper implements KsadBidHelper {

    private ADSuyiBidAdapterCallback callback;
    private final ADSuyiPlatformPosId platformPosId;

    public KsadCallbackBidHelper(ADSuyiBidAdapterCallback callback, ADSuyiPlatformPosId platformPosId) {
        this.callback = callback;
        this.platformPosId = platformPosId;
    }

    @Override
    public void onLoaded(final int ecpmCent) {
        // A load that finishes after release is dropped here.
        if (callback == null) {
            return;
        }
        callback.onSuccess(new ADSuyiBidResponsed() {
            @Override
            public ADSuyiBidNotice getNotice() {
                return null;
            }

            @Override
            public String getPlatform() {
                return "ksad";
            }

            @Override
            public double getCPM() {
                // Converts cents to yuan, so an eCPM of 250 bids 2.5.
                return ecpmCent / 100d;
            }

            @Override
            public String getPlatformPosId() {
                // A missing platform position id gives a null id.
                return platformPosId == null ? null : platformPosId.getPlatformPosId();
            }

            @Override
            public String getToken() {
                // No token and no win/loss notice are supplied for this platform.
                return "";
            }
        });
    }

    @Override
    public void onFailed(KsadError error) {
        if (callback != null) {
            // The text is the error's toString, such as "-1: no ad" for an empty load.
            callback.onFailed("ksad", error.toString());
        }
    }

    @Override
    public void release() {
        callback = null;
    }
}
