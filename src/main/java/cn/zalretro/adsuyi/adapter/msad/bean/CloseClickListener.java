/*
 * Single-click listener set on a native ad's close view; each click forwards to the owning
 * MsNativeInfo's callClose.
 */
package cn.zalretro.adsuyi.adapter.msad.bean;

import android.view.View;

import cn.zalretro.adsuyi.ad.listener.ADSuyiSingleClickListener;

/**
 *  关闭按钮点击监听
 */
class CloseClickListener extends ADSuyiSingleClickListener {

    final MsNativeInfo owner;

    CloseClickListener(MsNativeInfo owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSingleClick(View v) {
        owner.callClose();
    }

}
