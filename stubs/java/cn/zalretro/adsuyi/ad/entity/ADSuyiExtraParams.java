/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.entity;

import java.util.Map;

/** Options the app sets on an ad object; the core copies them into each request's ADExtraData. */
public class ADSuyiExtraParams {

    private ADSuyiAdSize adSize;
    private ADSuyiAdSize nativeAdMediaViewSize;
    private boolean adPlayWithMute;
    private Map<String, Object> nativeExtraMap;
    private ADSuyiRewardExtra rewardExtra;

    public ADSuyiAdSize getAdSize() {
        return adSize;
    }

    public ADSuyiAdSize getNativeAdMediaViewSize() {
        return nativeAdMediaViewSize;
    }

    public boolean isAdPlayWithMute() {
        return adPlayWithMute;
    }

    public Map<String, Object> getNativeExtraMap() {
        return nativeExtraMap;
    }

    public ADSuyiRewardExtra getRewardExtra() {
        return rewardExtra;
    }

    public static class Builder {

        private final ADSuyiExtraParams params = new ADSuyiExtraParams();

        public Builder adSize(ADSuyiAdSize adSize) {
            params.adSize = adSize;
            return this;
        }

        public Builder nativeAdMediaViewSize(ADSuyiAdSize size) {
            params.nativeAdMediaViewSize = size;
            return this;
        }

        public Builder nativeAdPlayWithMute(boolean mute) {
            params.adPlayWithMute = mute;
            return this;
        }

        public Builder setVideoWithMute(boolean mute) {
            params.adPlayWithMute = mute;
            return this;
        }

        public Builder nativeExtraMap(Map<String, Object> map) {
            params.nativeExtraMap = map;
            return this;
        }

        public ADSuyiExtraParams build() {
            return params;
        }
    }
}
