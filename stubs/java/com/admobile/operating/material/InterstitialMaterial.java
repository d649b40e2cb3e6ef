// Stand-in for the operating-material SDK (com.admobile.operating), an ad service of another maker: it has no material.
package com.admobile.operating.material;

import android.app.Activity;

/** An interstitial material; the stand-in never has one to hand out. */
public interface InterstitialMaterial {
    void show(Activity activity);
}
