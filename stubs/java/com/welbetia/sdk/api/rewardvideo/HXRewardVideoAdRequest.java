// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.rewardvideo;

public class HXRewardVideoAdRequest {
    String slotId;
    boolean mute;

    public static class Builder {
        private final HXRewardVideoAdRequest request = new HXRewardVideoAdRequest();

        public Builder setSlotId(String slotId) { request.slotId = slotId; return this; }
        public Builder setMute(boolean mute) { request.mute = mute; return this; }

        public HXRewardVideoAdRequest build() { return request; }
    }
}
