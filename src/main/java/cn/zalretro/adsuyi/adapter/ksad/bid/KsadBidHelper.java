package cn.zalretro.adsuyi.adapter.ksad.bid;

import cn.zalretro.adsuyi.adapter.ksad.adapter.error.KsadError;

/** Where a load ends in the bid flow: its price (cents) or its failure. */
public interface KsadBidHelper {
    void onLoaded(int ecpmCent);

    void onFailed(KsadError error);

    void release();
}
