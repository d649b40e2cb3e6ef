/*
 * Receives the exposure checker's result for one native ad and container, and reports that ad's
 * exposure at most once through callExpose.
 */
package cn.zalretro.adsuyi.adapter.iqy.nativead;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.expose.ADSuyiExposeListener;
import cn.zalretro.adsuyi.adapter.iqy.R;

/**
 * 原生广告曝光检测
 */
class NativeExposeListener implements ADSuyiExposeListener {

    final IQyNativeAdInfo nativeAdInfo;
    final ViewGroup containerView;

    NativeExposeListener(IQyNativeAdInfo nativeAdInfo, ViewGroup containerView){
        this.nativeAdInfo = nativeAdInfo;
        this.containerView = containerView;
    }

    @Override
    public void onExpose() {
        // The container may have been bound to another ad since the check began. Its tag shows the
        // current owner, and only a match lets this exposure count.
        Object tag = containerView.getTag(R.id.adsuyi_iqy_native_info_tag);
        //不是同一个IQyNativeAdInfo对象return
        if(tag != nativeAdInfo){
            return;
        }
        //已经曝光return
        if(nativeAdInfo.exposed){
            return;
        }

        nativeAdInfo.exposePending = false;
        nativeAdInfo.exposed = true;
        nativeAdInfo.callExpose();
    }
}
