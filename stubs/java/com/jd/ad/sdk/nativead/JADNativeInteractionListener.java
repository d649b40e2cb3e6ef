// Stand-in for the JD ad network SDK (com.jd.ad.sdk), an ad service that cannot be had: a plain placeholder.
package com.jd.ad.sdk.nativead;

import android.view.View;

public interface JADNativeInteractionListener {
    void onClick(View view);

    void onExposure();
}
