// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.natives;

public class HXNativeAdRequest {
    String slotId;
    boolean mute;
    int widthInPx;
    int heightInPx;
    boolean magicPanelEnabled;

    public static class Builder {
        private final HXNativeAdRequest request = new HXNativeAdRequest();

        public Builder setSlotId(String slotId) { request.slotId = slotId; return this; }
        public Builder setMute(boolean mute) { request.mute = mute; return this; }
        public Builder setWidthInPx(int width) { request.widthInPx = width; return this; }
        public Builder setHeightInPx(int height) { request.heightInPx = height; return this; }
        public Builder setMagicPanelEnabled(boolean enabled) { request.magicPanelEnabled = enabled; return this; }

        public HXNativeAdRequest build() { return request; }
    }
}
