// Stand-in for the GroMore / Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had: a plain placeholder.
package com.bytedance.sdk.openadsdk.mediation.ad;

/** The mediation options of a request (sound of video ads, bid notices). */
public class MediationAdSlot {

    private final boolean muted;
    private final float volume;

    private MediationAdSlot(Builder b) {
        this.muted = b.muted;
        this.volume = b.volume;
    }

    public boolean isMuted() {
        return muted;
    }

    public float getVolume() {
        return volume;
    }

    public static class Builder {
        private boolean muted;
        private float volume = 1f;

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            this.volume = volume;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(this);
        }
    }
}
