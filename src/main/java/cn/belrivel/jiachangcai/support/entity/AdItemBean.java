/*
 * Wraps either a content item of type T or an ADSuyi native ad, so one multi-item adapter list can
 * mix both; getItemType derives the row type from which of the two was set.
 */
package cn.belrivel.jiachangcai.support.entity;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Desc:广告item
 */
public class AdItemBean<T> implements MultiItemEntity {

    public static final int TYPE_ITEM = 0;

    public static final int TYPE_EXPRESS_AD = 1;

    public static final int TYPE_NATIVE_AD = 2;

    private T item;

    private ADSuyiNativeAdInfo nativeAdInfo;

    public AdItemBean(ADSuyiNativeAdInfo nativeAdInfo) {
        this.nativeAdInfo = nativeAdInfo;
    }

    public AdItemBean(T item) {
        this.item = item;
    }


    public T getItem() {
        return item;
    }

    public ADSuyiNativeAdInfo getNativeAdInfo() {
        return nativeAdInfo;
    }

    @Override
    public int getItemType() {
        // No ad info means a content row; otherwise the ad's own express flag picks type 1 or type
        // 2.
        if(nativeAdInfo == null){
            return TYPE_ITEM;
        }else if (nativeAdInfo.isNativeExpress()) {
            return TYPE_EXPRESS_AD;
        } else {
            return TYPE_NATIVE_AD;
        }
    }
}
