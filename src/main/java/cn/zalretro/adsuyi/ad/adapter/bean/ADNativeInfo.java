/*
 * Holds a non-template native feed ad, for which isNativeExpress is false. Setters fill in the
 * title, description, action type, call-to-action text, icon, images, app info and media-view
 * flag, and the caller reads them to build its own layout. registerViewForInteraction calls the
 * adapterRegisterView hook, then on its first call watches the container's first child so attach
 * and detach become view show and hide events. releaseNb removes that watcher.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.data.ADSuyiAdAppInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAppInfo;

import java.util.List;

public class ADNativeInfo<T> extends ADBaseNativeInfo<T> implements ADSuyiNativeFeedAdInfo, ADSuyiAdAppInfo {

    private String title;
    private String desc;
    private int actionType;
    private String ctaText;
    private String iconUrl;

    /**
     * Filled through setAppInfo; null when not set.
     */
    private ADSuyiAppInfo appInfo;

    private String imageUrl;
    private List<String> imageUrlList;

    /**
     * Only reported by hasMediaView; getMediaView here returns null whatever this flag holds
     * unless a subclass overrides it.
     */
    private boolean hasMediaView;

    private View mediaView;
    private boolean registered;

    public ADNativeInfo(T adInfo) {
        super(adInfo);
    }

    @Override
    public ADSuyiAppInfo getAppInfo() {
        return appInfo;
    }

    @Override
    @Nullable
    public String getTitle() {
        return title;
    }

    @Override
    @Nullable
    public String getDesc() {
        return desc;
    }

    @Override
    public int getActionType() {
        return actionType;
    }

    @Override
    public String getCtaText() {
        return ctaText;
    }

    @Override
    @Nullable
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    @Nullable
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    @Nullable
    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    @Override
    public boolean hasMediaView() {
        return hasMediaView;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setHasMediaView(boolean hasMediaView) {
        this.hasMediaView = hasMediaView;
    }

    public void setAppInfo(ADSuyiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    @Deprecated
    public final T getAdapterAdInfo() {
        return super.getAdapterAdInfo();
    }

    @Override
    @Nullable
    public View getMediaView(@NonNull ViewGroup parentView) {
        return null;
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    @Deprecated
    public void registerViewForInteraction(@NonNull ViewGroup parentView, View... clickView) {
        adapterRegisterView(parentView, clickView);
        // The attach listener is registered at most once. Repeated calls still reach
        // adapterRegisterView each time, but the tracked view stays the child captured first.
        // Nothing is tracked if the container had no child at the first call.
        if (!registered) {
            registered = true;
            if (parentView != null && parentView.getChildCount() > 0) {
                mediaView = parentView.getChildAt(0);
                if (mediaView != null) {
                    mediaView.addOnAttachStateChangeListener(attachListener);
                }
            }
        }
    }

    private void removeAttachListener() {
        if (mediaView != null) {
            mediaView.removeOnAttachStateChangeListener(attachListener);
        }
    }

    /**
     * Final, so subclasses cannot skip removing the attach listener from the tracked view.
     */
    @Override
    public final void releaseNb() {
        removeAttachListener();
    }

    /**
     * 需要外部适配器子类重写此方法来进行媒体的注册
     */
    public void adapterRegisterView(@NonNull ViewGroup parentView, View... clickView) {
    }

    /**
     * Attaching raises onViewShow through callViewShow. The first detach removes this listener and
     * raises onViewHide, so a later re-attachment of the same view is not reported.
     */
    private View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            callViewShow();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            removeAttachListener();
            callViewHide();
        }
    };

}
