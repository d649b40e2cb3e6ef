/*
 * Gives BidLoadCallback's bid reporting the GromoreBidHelper type, so the reward and splash
 * adapters can take it as their bid helper; it adds no behaviour of its own.
 */
package cn.zalretro.adsuyi.adapter.gromore.bid;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.adapter.gromore.callback.BidLoadCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;

public class GromoreCallbackBidHelper extends BidLoadCallback implements GromoreBidHelper {
    public GromoreCallbackBidHelper(ADSuyiBidAdapterCallback callback, ADSuyiPlatformPosId platformPosId) {
        super(callback, platformPosId);
    }
}
