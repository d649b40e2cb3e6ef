// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.splash;

public class HXSplashAdRequest {
    String slotId;
    int widthInPx;
    int heightInPx;
    boolean mute;

    public static class Builder {
        private final HXSplashAdRequest request = new HXSplashAdRequest();

        public Builder setSlotId(String slotId) { request.slotId = slotId; return this; }
        public Builder setWidthInPx(int width) { request.widthInPx = width; return this; }
        public Builder setHeightInPx(int height) { request.heightInPx = height; return this; }
        public Builder setMute(boolean mute) { request.mute = mute; return this; }

        public HXSplashAdRequest build() { return request; }
    }
}
