package cn.zalretro.adsuyi.adapter.jadyun.listener;

import cn.zalretro.adsuyi.bid.ADSuyiBidNotice;
import cn.zalretro.adsuyi.bid.ADSuyiBidResponsed;

/** A loaded JD ad's bid: its price in yuan (the network gives cents). JD takes no win/loss notice. */
class JadBidResponse implements ADSuyiBidResponsed {

    private final String posId;
    private final int priceCent;

    JadBidResponse(String posId, int priceCent) {
        this.posId = posId;
        this.priceCent = priceCent;
    }

    @Override
    public ADSuyiBidNotice getNotice() {
        return null;
    }

    @Override
    public String getPlatform() {
        return "jadyun";
    }

    @Override
    public double getCPM() {
        return priceCent / 100d;
    }

    @Override
    public String getPlatformPosId() {
        return posId;
    }

    @Override
    public String getToken() {
        return "";
    }
}
