/*
 * Copies a native ad's title, description, call-to-action, images and video flag into the feed
 * info, then binds a caller's card view to the ad for display and click tracking.
 * adapterRegisterView swaps the card in its parent for a NativeAdView wrapper holding it, and
 * releaseViews puts the card back at the recorded slot. getMediaView hands out one reused
 * MediaView that survives re-registration onto another card. The static viewAdapters map is shared
 * by every instance: a wrapper owned by another live adapter is released and replaced before this
 * one binds. The ad's click, show and close callbacks become the feed's click, expose and close
 * events.
 */
package app.ad.noah.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.ad.noah.bidding.BiddingNotifier;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeInfo;
import cn.zalretro.adsuyi.adapter.noah.R;

import com.elravo.api.INativeInteractionListener;
import com.elravo.api.MediaView;
import com.elravo.api.NativeAd;
import com.elravo.api.NativeAdView;
import com.elravo.common.Image;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 诺亚自渲染信息流广告 adapter：AdSuyi 信息流视图 → Noah NativeAdView 渲染
 */
public class NoahNativeAdapter extends ADNativeInfo<NativeAd> implements INativeInteractionListener {
    
    // 记录 adapter 对 nativeAdView 的使用权，用于避免同一个用户传入的 View 被多个 adapter 重复使用
    public static final WeakHashMap<NativeAdView, WeakReference<NoahNativeAdapter>> viewAdapters = new WeakHashMap<>();
    /**
     * Wrapper currently holding adContainer, or null when unbound; set only by adapterRegisterView
     * and cleared by releaseViews.
     */
    public NativeAdView nativeAdView;
    /**
     * Single MediaView reused by every getMediaView call; destroyed only in releaseAdapter.
     */
    public MediaView mediaView2;
    /**
     * Container last passed to getMediaView; releaseViews asks the ad to destroy media in it, then
     * clears it.
     */
    public ViewGroup mediaContainer;
    public ViewGroup adContainer;
    /**
     * The card's parent, slot and params before wrapping, kept so releaseViews can reinsert it;
     * originalIndex is -1 when nothing is recorded.
     */
    public ViewGroup originalParent;
    public ViewGroup.LayoutParams originalLayoutParams;
    public int originalIndex = -1;
    
    public NoahNativeAdapter(NativeAd adInfo) {
        super(adInfo);
        // With a null ad no fields are set, and hasExpired reports true.
        if (adInfo != null) {
            adInfo.setNativeInteractionListener(this);

            NativeAd.NativeAssets assets = adInfo.getAdAssets();
            if (assets != null) {
                setTitle(assets.getTitle());
                setDesc(assets.getDescription());
                setCtaText(assets.getCallToAction());
                setActionType(assets.isAppAd() ? 2 : 1);

                Image icon = assets.getIcon();
                if (icon != null) {
                    setIconUrl(icon.getUrl());
                }
                Image cover = assets.getCover();
                if (cover != null) {
                    setImageUrl(cover.getUrl());
                }
                // Covers without a URL are skipped, so the list can be shorter than getCovers or
                // empty.
                List<Image> covers = assets.getCovers();
                if (covers != null && !covers.isEmpty()) {
                    List<String> urls = new ArrayList<>();
                    for (Image img : covers) {
                        if (img != null && !TextUtils.isEmpty(img.getUrl())) {
                            urls.add(img.getUrl());
                        }
                    }
                    setImageUrlList(urls);
                }

                setIsVideo(assets.isVideo());
                setHasMediaView(assets.isVideo());
                setPlatformIcon(R.drawable.adsuyi_noah_paltform_ic);
            }
        }
    }

    /**
     * 将容器包进 NativeAdView，并记录原父视图、位置与布局参数以便恢复。
     */
    public final NativeAdView wrapInNativeAdView(ViewGroup container) {
        ViewParent parent = container.getParent();
        // Card already wrapped: the existing wrapper is reused and the recorded position is left
        // unchanged.
        if (parent instanceof NativeAdView) {
            return (NativeAdView) parent;
        }
        // Without a ViewGroup parent there is no slot to swap into, and null makes the caller
        // register the bare container.
        if (!(parent instanceof ViewGroup)) {
            return null;
        }

        ViewGroup originalParent = (ViewGroup) parent;
        int index = originalParent.indexOfChild(container);
        if (index < 0) {
            return null;
        }

        // Recorded before the swap so releaseViews can restore the same slot and params.
        this.originalParent = originalParent;
        this.originalIndex = index;
        this.originalLayoutParams = container.getLayoutParams();

        originalParent.removeViewAt(index);
        NativeAdView nativeAdView = new NativeAdView(container.getContext());
        // The wrapper takes the card's own params so it fills the same space; without any, it
        // spans the width and wraps the height.
        if (originalLayoutParams != null) {
            nativeAdView.setLayoutParams(originalLayoutParams);
        } else {
            nativeAdView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Inside the wrapper the card gets new FrameLayout params; its original params are kept
        // only for restoring.
        nativeAdView.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        originalParent.addView(nativeAdView, index);
        return nativeAdView;
    }
    
    @Override
    public void adapterBiddingCentResult(int bidResult, ArrayList<Integer> hbPriceList) {
        if (getAdInfo() == null) {
            return;
        }
        // A bid result of 99 reports a win at this ad's price rounded to whole units; any other
        // value reports a loss.
        if (bidResult == 99) {
            int biddingPrice = BiddingNotifier.roundPrice(getAdInfo().getPrice());
            BiddingNotifier.notifyWin(getAdInfo(), hbPriceList, biddingPrice);
        } else {
            BiddingNotifier.notifyLoss(getAdInfo(), bidResult, hbPriceList);
        }
    }
    
    @Override
    public boolean hasExpired() {
        return getAdInfo() == null || !getAdInfo().isValid();
    }
    
    @Override
    public void adapterRegisterView(ViewGroup container, View... clickViews) {
        if (getAdInfo() == null || container == null) {
            return;
        }

        // Null entries are dropped, and a null array registers no click views.
        List<View> clickViewList = new ArrayList<>();
        if (clickViews != null) {
            for (View clickView : clickViews) {
                if (clickView != null) {
                    clickViewList.add(clickView);
                }
            }
        }

        // Bound before to another container: that wrapper and registration are released first.
        // getMediaView has already moved the media view into the new card, so it is kept.
        if (nativeAdView != null && adContainer != container) {
            // mediaContainer is held back so releaseViews does not destroy media in the new card,
            // then restored after releaseViews clears it.
            ViewGroup newMediaContainer = mediaContainer;
            mediaContainer = null;
            releaseViews(true);
            mediaContainer = newMediaContainer;
        }
        // Null means the card could not be swapped into its parent, so the ad is registered on the
        // bare container and no wrapper state is stored.
        NativeAdView targetNativeAdView = wrapInNativeAdView(container);
        if (targetNativeAdView == null) {
            getAdInfo().registerTargetForInteraction(container, clickViewList, null, null);
            return;
        }

        // 判断当前 nativeAdView 是否被其他 adapter 使用
        boolean shouldCopy = false;
        WeakReference<NoahNativeAdapter> ref = viewAdapters.get(targetNativeAdView);
        NoahNativeAdapter binderAdapter = ref != null ? ref.get() : null;
        // Another live adapter owns this wrapper: releaseViews(false) moves the card back into its
        // parent and drops that adapter's claim without destroying the view, so wrapping again
        // builds a fresh NativeAdView for this adapter.
        if (binderAdapter != null && binderAdapter != this) {
            binderAdapter.releaseViews(false);
            shouldCopy = true;
        }

        // 需要重新包裹创建一个新的 nativeAdView
        if (shouldCopy) {
            targetNativeAdView = wrapInNativeAdView(container);
            if (targetNativeAdView == null) {
                getAdInfo().registerTargetForInteraction(container, clickViewList, null, null);
                return;
            }
        }

        // The fields recorded here are what releaseViews later undoes.
        nativeAdView = targetNativeAdView;
        adContainer = container;
        getAdInfo().setNativeView(nativeAdView);
        getAdInfo().setCustomView(container);
        nativeAdView.setCustomView(container);

        nativeAdView.setNativeAd(getAdInfo());
        getAdInfo().registerViewForInteraction(nativeAdView, clickViewList, null, null);

        // 将 nativeAdView 映射到该 adapter
        viewAdapters.put(nativeAdView, new WeakReference<>(this));
    }
    
    @Override
    public View getMediaView(ViewGroup container) {
        if (getAdInfo() == null || container == null) {
            return null;
        }

        // Kept so a later registration on another card preserves it, and so releaseViews can
        // destroy its media.
        this.mediaContainer = container;
        if (mediaView2 == null) {
            mediaView2 = new MediaView(container.getContext());
        }

        ViewParent parent = mediaView2.getParent();
        // The one MediaView is detached from any earlier container so the caller can add it here;
        // if it already sits in this container it stays.
        if (parent instanceof ViewGroup && parent != container) {
            ((ViewGroup) parent).removeView(mediaView2);
        }

        mediaView2.setNativeAd(getAdInfo());
        return mediaView2;
    }
    
    @Override
    public void registerCloseView(View closeView) {
        if (closeView == null) {
            return;
        }
        closeView.setOnClickListener(new CloseClickListener(this));
    }
    
    @Override
    public void releaseAdapter() {
        // The binding is undone and the wrapper destroyed before the ad, then the shared MediaView
        // is detached and destroyed.
        releaseViews(true);
        if (getAdInfo() != null) {
            getAdInfo().destroy();
        }
        if (mediaView2 != null) {
            ViewParent parent = mediaView2.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mediaView2);
            }
            mediaView2.destroy();
            mediaView2 = null;
        }
    }

    /**
     * 解绑广告视图，并将容器恢复到原父视图中的位置。
     */
    public final void releaseViews(boolean destroyNativeAdView) {
        // The ad is unbound first; the view steps below still run when no ad is held.
        if (getAdInfo() != null) {
            if (mediaContainer != null) {
                getAdInfo().destroyMediaView(mediaContainer);
            }
            getAdInfo().destroyNativeView();
            getAdInfo().unregister();
            getAdInfo().setCustomView(null);
        }
        // Restoring needs a full recorded position; after a bare-container registration these are
        // unset and the card stays where it is.
        if (nativeAdView != null && adContainer != null && originalParent != null && originalIndex >= 0) {
            ViewParent currentParent = adContainer.getParent();
            if (currentParent == nativeAdView) {
                nativeAdView.removeView(adContainer);
            }
            ViewParent nativeParent = nativeAdView.getParent();
            if (nativeParent instanceof ViewGroup) {
                ((ViewGroup) nativeParent).removeView(nativeAdView);
            }
            // The card is reinserted only if nothing else has taken it, at a clamped index: a
            // recorded index of 5 in a parent with 3 children inserts at 3.
            if (adContainer.getParent() == null) {
                int insertIndex = Math.min(originalIndex, originalParent.getChildCount());
                if (originalLayoutParams != null) {
                    originalParent.addView(adContainer, insertIndex, originalLayoutParams);
                } else {
                    originalParent.addView(adContainer, insertIndex);
                }
            }
        }
        if (nativeAdView != null) {
            // The ownership entry is dropped even when the wrapper is kept, so after
            // releaseViews(false) the NativeAdView is left with no owner.
            viewAdapters.remove(nativeAdView);
            if (destroyNativeAdView) {
                nativeAdView.destroy();
            }
            nativeAdView = null;
        }
        mediaContainer = null;
        adContainer = null;
        originalParent = null;
        originalLayoutParams = null;
        originalIndex = -1;
    }

    @Override
    public void onAdClicked(NativeAd nativeAd) {
        // Clicks, shows and closes are forwarded; download-status and other ad events are ignored.
        callClick();
    }
    
    @Override
    public void onAdShown(NativeAd nativeAd) {
        callExpose();
    }
    
    @Override
    public void onAdClosed(NativeAd nativeAd) {
        callClose();
    }
    
    @Override
    public void onDownloadStatusChanged(NativeAd nativeAd, int status) {
    }
    
    @Override
    public void onAdEvent(NativeAd nativeAd, int eventType, Object extra) {
    }
}
