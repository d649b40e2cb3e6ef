/*
 * Holds the four values a screen supplies for one interstitial position. They are set through the
 * nested Builder and copied into final fields by the private constructor. The builder does no
 * checks, so any value left unset stays null in the helper.
 */
package cn.belrivel.jiachangcai.ad;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

/**
 * An interstitial ad position bound to a screen: its activity, lifecycle, position id and the
 * preference key it keeps its state under.
 */
public class InterstitialAdHelper {

    private final Activity activity;
    private final Lifecycle lifecycle;
    private final String adPosition;
    private final String spKey;

    private InterstitialAdHelper(Builder builder) {
        this.activity = builder.activity;
        this.lifecycle = builder.lifecycle;
        this.adPosition = builder.adPosition;
        this.spKey = builder.spKey;
    }

    /**
     * Each setter returns the builder itself so calls can be chained. Calling a setter twice keeps
     * the last value.
     */
    public static class Builder {

        private Activity activity;
        private Lifecycle lifecycle;
        private String adPosition;
        private String spKey;

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder lifecycle(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
            return this;
        }

        public Builder adPosition(String adPosition) {
            this.adPosition = adPosition;
            return this;
        }

        public Builder spKey(String spKey) {
            this.spKey = spKey;
            return this;
        }

        /**
         * build copies the builder's current values, so changing the builder afterwards does not
         * affect a helper already built.
         */
        public InterstitialAdHelper build() {
            return new InterstitialAdHelper(this);
        }
    }
}
