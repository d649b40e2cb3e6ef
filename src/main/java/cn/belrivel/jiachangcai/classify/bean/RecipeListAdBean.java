/*
 * Wraps either a plain list item or a native ad so a multi-type adapter can pick a row layout.
 * getItemType returns TYPE_EXPRESS_AD or TYPE_NATIVE_AD when an ad is held, chosen by
 * isNativeExpress, and otherwise 0, the TYPE_ITEM value.
 */
package cn.belrivel.jiachangcai.classify.bean;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RecipeListAdBean implements MultiItemEntity {

    public static final int TYPE_ITEM = 0;
    // 模板类型
    public static final int TYPE_EXPRESS_AD = 1;

    // 非模板类型
    public static final int TYPE_NATIVE_AD = 2;

    private Object bean;

    public RecipeListAdBean(Object bean) {
        this.bean = bean;
    }

    /**
     * Leaves bean null, so the ad alone decides the row type.
     */
    public RecipeListAdBean(ADSuyiNativeAdInfo nativeAdInfo) {
        this.nativeAdInfo = nativeAdInfo;
    }

    public Object getBean() {
        return bean;
    }

    public void setBean(Object bean) {
        this.bean = bean;
    }

    private ADSuyiNativeAdInfo nativeAdInfo;

    public ADSuyiNativeAdInfo getNativeAdInfo() {
        return nativeAdInfo;
    }

    @Override
    public int getItemType() {
        // 用来返回当前 item 的类型

        if (nativeAdInfo != null) {
            if (nativeAdInfo.isNativeExpress()) {
                // 模板类型
                return TYPE_EXPRESS_AD;
            } else {
                // 非模板类型
                return TYPE_NATIVE_AD;

            }
        }

        // Reached whenever nativeAdInfo is null, as after the Object constructor.
        return 0;
    }
}
