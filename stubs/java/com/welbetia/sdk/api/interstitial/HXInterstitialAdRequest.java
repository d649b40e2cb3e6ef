// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.interstitial;

public class HXInterstitialAdRequest {
    String slotId;
    boolean mute;
    /** In dp. */
    int width;
    int height;

    public static class Builder {
        private final HXInterstitialAdRequest request = new HXInterstitialAdRequest();

        public Builder setSlotId(String slotId) { request.slotId = slotId; return this; }
        public Builder setMute(boolean mute) { request.mute = mute; return this; }
        public Builder setWidth(int widthDp) { request.width = widthDp; return this; }
        public Builder setHeight(int heightDp) { request.height = heightDp; return this; }

        public HXInterstitialAdRequest build() { return request; }
    }
}
