// Stand-in for the JD ad network SDK (com.jd.ad.sdk), an ad service that cannot be had: a plain placeholder.
package com.jd.ad.sdk.dl.model;

/** One request: the slot id and the wanted size in dp (0 = the container's own size). */
public class JADSlot {

    private final Builder b;

    private JADSlot(Builder builder) {
        this.b = builder;
    }

    public String getSlotID() {
        return b.slotId;
    }

    public float getWidth() {
        return b.width;
    }

    public float getHeight() {
        return b.height;
    }

    public int getSkipTime() {
        return b.skipTime;
    }

    public static class Builder {
        private String slotId;
        private float width;
        private float height;
        private int skipTime;

        public Builder setSlotID(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setImageSize(float width, float height) {
            return setSize(width, height);
        }

        public Builder setCloseButtonHidden(boolean hidden) {
            return this;
        }

        public Builder setAdType(int adType) {
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            return this;
        }

        public Builder setSkipTime(int seconds) {
            this.skipTime = seconds;
            return this;
        }

        public JADSlot build() {
            return new JADSlot(this);
        }
    }
}
