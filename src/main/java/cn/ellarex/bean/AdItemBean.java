/*
 * Wraps either a list entry of any type or an ad from the ADSuyi SDK, so one list can hold both,
 * and reports through getItemType which row layout each entry needs.
 */
package cn.ellarex.bean;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AdItemBean<T> implements MultiItemEntity {
    /**
     * 作品
     */
    public static final int TYPE_ITEM = 0;
    /**
     * 信息流广告
     */
    public static final int TYPE_EXPRESS_AD = 1;
    /**
     * 原生广告
     */
    public static final int TYPE_NATIVE_AD = 2;
    /**
     * VIDEO条目
     */
    public static final int TYPE_ITEM_VIDEO = 3;
    /**
     * 标题条目
     */
    public static final int TYPE_ITEM_TITLE = 4;

    private int type;
    private T item;
    private ADSuyiNativeAdInfo nativeAdInfo;

    /**
     * Ad entries leave type at 0 and item null; getItemType ignores both once nativeAdInfo is set.
     */
    public AdItemBean(ADSuyiNativeAdInfo nativeAdInfo) {
        this.nativeAdInfo = nativeAdInfo;
    }

    public AdItemBean(int type, T item) {
        this.type = type;
        this.item = item;
    }

    public ADSuyiNativeAdInfo getNativeAdInfo() {
        return nativeAdInfo;
    }

    public void setNativeAdInfo(ADSuyiNativeAdInfo nativeAdInfo) {
        this.nativeAdInfo = nativeAdInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }

    @Override
    public int getItemType() {
        if (nativeAdInfo != null) {
            if (nativeAdInfo.isNativeExpress()) {
                return TYPE_EXPRESS_AD;
            } else {
                return TYPE_NATIVE_AD;
            }
        } else if (type == TYPE_ITEM_VIDEO) {
            return TYPE_ITEM_VIDEO;
        } else if (type == TYPE_ITEM_TITLE) {
            return TYPE_ITEM_TITLE;
        }
        return TYPE_ITEM;
    }
}
