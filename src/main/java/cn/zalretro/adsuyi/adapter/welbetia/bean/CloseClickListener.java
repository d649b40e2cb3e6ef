/*
 * Click handler attached to a host-supplied close view so that a tap reports the native ad as
 * closed.
 */
package cn.zalretro.adsuyi.adapter.welbetia.bean;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final NativeAd2 nativeAd;

    CloseClickListener(NativeAd2 nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onClick(View v) {
        nativeAd.callClose();
    }
}
