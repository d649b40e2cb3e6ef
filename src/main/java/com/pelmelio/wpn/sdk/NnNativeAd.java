/*
 * Wraps TQNativeAd objects for callers. An NnNativeAd used as a loader runs init, which checks its
 * arguments, loads native ads through an SDK loader, and turns each loaded TQNativeAd into a fresh
 * NnNativeAd holding that ad in nativeAd; the loader instance's own nativeAd stays unset. The
 * getters on each item read from that delegate, wrapping images in NnImage and mapping the
 * template id through Template. registerViewForInteraction hooks views to the delegate and relays
 * show and click events to the interactionListener field.
 */
package com.pelmelio.wpn.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelmelio.base.dev.util.Logger;
import com.pelmelio.sdk.TQAdLoader;
import com.pelmelio.sdk.TQAdSdk;
import com.pelmelio.sdk.TQAdSlot;
import com.pelmelio.sdk.TQImage;
import com.pelmelio.sdk.TQNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * NnNativeAd：
 * 原生广告
 *
 */
public class NnNativeAd {

    /**
     * 原生广告数据实体
     */
    public TQNativeAd nativeAd;

    /**
     * Assigned in init after the argument checks; the loader callback reads this field when
     * results or errors arrive.
     */
    public NnAdLoader.NativeAdListener nativeListener = null;

    /**
     * 原生广告初始化，内部代理{@link TQNativeAd}
     */

    public void init(Context context, TQAdSlot slot, NnAdLoader.NativeAdListener listener) {
        // A null argument is only logged and nothing is loaded; the listener gets no onError call.
        if (context == null) {
            Logger.e("QNativeAd", "context is null");
        } else if (slot == null) {
            Logger.e("QNativeAd", "slot is null");
        } else if (listener == null) {
            Logger.e("QNativeAd", "listener is null");
        } else {
            nativeListener = listener;
            TQAdLoader loader = TQAdSdk.getAdManager().createAdLoader(context);
            loader.loadNativeAd(slot, new TQAdLoader.NativeAdListener() {
                @Override
                public void onNativeAdLoad(List<TQNativeAd> ads) {
                    Logger.i("QNativeAd", "[ads]: " + ads);
                    // Results arrive as TQNativeAd objects, and convert turns them into new
                    // wrappers so the caller receives NnNativeAd items instead of the SDK type.
                    nativeListener.onNativeAdLoad(NnNativeAd.this.convert(ads));
                }

                @Override
                public void onError(int code, String message) {
                    nativeListener.onError(code, message);
                }
            });
        }
    }

    /**
     * 将来自于TQNativeAd转换为NnNativeAd
     */
    private List<NnNativeAd> convert(List<TQNativeAd> ads) {
        ArrayList<NnNativeAd> out = new ArrayList<>();
        // A null list becomes an empty list, so the listener is never handed null.
        if (ads == null) {
            return out;
        }

        // One wrapper is made per entry, in the same order and without filtering; three loaded ads
        // give three new wrappers.
        for (TQNativeAd ad : ads) {
            NnNativeAd item = new NnNativeAd();
            item.nativeAd = ad;
            out.add(item);
        }

        return out;
    }


    /**
     * 获取广告的描述
     *
     * @return 广告描述
     */
    public String getDescription() {
        return nativeAd.getDescription();
    }

    /**
     * 获取广告的标题
     *
     * @return 广告标题
     */
    public String getTitle() {
        return nativeAd.getTitle();
    }

    /**
     * Returns null when the delegate has no large image, rather than wrapping null.
     */
    public NnImage getAdLargeImage() {
        if (nativeAd.getLargeImage() != null) {
            return new NnImage(nativeAd.getLargeImage());
        }
        return null;
    }

    /**
     * 获取广告的图标
     *
     * @return 广告图标
     */
    public NnImage getIcon() {
        if (nativeAd.getIcon() != null) {
            return new NnImage(nativeAd.getIcon());
        }
        return null;
    }

    /**
     * 获取交互类型
     *
     * @return 交互类型
     */
    public int getInteractionType() {
        return nativeAd.getInteractionType();
    }

    /**
     * 获取广告图片列表
     *
     * @return 图片列表
     */
    public List<NnImage> getImageList() {
        // Builds a new list on each call. A null image list gives an empty list, and null entries
        // are skipped, so images [a, null, b] give two NnImage items.
        ArrayList<NnImage> out = new ArrayList<>();
        List<TQImage> images = nativeAd.getImageList();
        if (images == null) {
            return out;
        }
        for (TQImage image : images) {
            if (image == null) {
                continue;
            }
            out.add(new NnImage(image));
        }

        return out;
    }

    /**
     * 获取广告图片展示的模式
     *
     * @return 广告图片展示的模式
     */
    public int getImageMode() {
        // Image mode and template are both derived from the same template id through Template's
        // lookups.
        return Template.getImageModeValue(nativeAd.getTemplateId());
    }

    /**
     * 获取广告显示的模板
     *
     * @return 广告的模板信息
     */
    public Template getTemplate() {
        return Template.getTemplateById(nativeAd.getTemplateId());
    }

    /**
     * 注册广告的交互View和交互事件监听器
     *
     * @param container            广告交互View父容器
     * @param clickViews           允许点击的View列表
     * @param interactionListener  交互事件监听器
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           final AdInteractionListener interactionListener) {
        // The listener is stored before the delegate check, so it is kept even when registration
        // is skipped.
        this.interactionListener = interactionListener;
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(container, clickViews, new TQNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TQNativeAd data) {
                    // An event carrying a different TQNativeAd instance than this wrapper's
                    // delegate is logged and dropped.
                    if (nativeAd != data) {
                        Logger.e("QNativeAd", "[onAdClicked]: the data is not correspond to view");
                        return;
                    }
                    // Read when the event fires, so assigning interactionListener later changes
                    // the receiver, and a null listener silences the event.
                    AdInteractionListener current = NnNativeAd.this.interactionListener;
                    if (current != null)
                        current.onAdClicked(view, NnNativeAd.this);
                }

                @Override
                public void onAdShow(TQNativeAd data) {
                    if (nativeAd != data) {
                        Logger.e("QNativeAd", "[onAdShow]: the data is not correspond to view");
                        return;
                    }
                    AdInteractionListener current = NnNativeAd.this.interactionListener;
                    if (current != null)
                        current.onAdShow(NnNativeAd.this);
                }
            });
        } else {
            Logger.i("QNativeAd", "adData is null, can't register");
        }
    }

    /**
     * Written by registerViewForInteraction and read by the relay callbacks each time an event
     * arrives.
     */
    public AdInteractionListener interactionListener = null;

    /**
     * 原生广告交互事件回调
     *
     */
    public interface AdInteractionListener {
        //当广告显示出来的时候
        void onAdShow(NnNativeAd qNativeAd);

        //当广告被点击的时候
        void onAdClicked(View view, NnNativeAd qNativeAd);
    }
}
