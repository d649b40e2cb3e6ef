// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk.core;

/** One ad request: the slot id and the size the host accepts, in pixels (0: not given). */
public class AdParams {

    final String adId;
    final int acceptedWidth;
    final int acceptedHeight;

    AdParams(Builder builder) {
        adId = builder.adId;
        acceptedWidth = builder.acceptedWidth;
        acceptedHeight = builder.acceptedHeight;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getAdId() {
        return adId;
    }

    public int getAcceptedWidth() {
        return acceptedWidth;
    }

    public int getAcceptedHeight() {
        return acceptedHeight;
    }

    public static class Builder {
        String adId;
        int acceptedWidth;
        int acceptedHeight;

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setAcceptedWidth(int acceptedWidth) {
            this.acceptedWidth = acceptedWidth;
            return this;
        }

        public Builder setAcceptedHeight(int acceptedHeight) {
            this.acceptedHeight = acceptedHeight;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
