/*
 * Forwards a click on the close view to its native ad info's close callback, tying the view to
 * that one ad object.
 */
package cn.zalretro.adsuyi.adapter.iqy.nativead;

import android.view.View;

/**
 * 关闭按钮点击监听
 */
class CloseClickListener implements View.OnClickListener {

    final IQyNativeAdInfo nativeAdInfo;

    CloseClickListener(IQyNativeAdInfo nativeAdInfo){
        this.nativeAdInfo = nativeAdInfo;
    }

    @Override
    public void onClick(View view) {
        nativeAdInfo.callClose();
    }
}
