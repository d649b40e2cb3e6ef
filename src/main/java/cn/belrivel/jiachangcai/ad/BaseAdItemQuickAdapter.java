/*
 * Base RecyclerView adapter that mixes content rows with ad rows from the ADSuyi SDK, mapping view
 * type 1 to an express-ad layout and type 2 to a native-feed ad layout. Subclasses add their own
 * content types and call setExpressAd or setNativeAd from convert for ad rows. Both binders attach
 * a video listener and wire a close-tip view that lazily opens a reward dialog, whose outcome is
 * broadcast over EventBus. release must be called by the owner to destroy that dialog's ad.
 */
package cn.belrivel.jiachangcai.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeVideoListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;
import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.support.event.HideAdCloseBtnEvent;
import cn.belrivel.jiachangcai.support.event.HideAdEvent;
import cn.belrivel.jiachangcai.support.widget.RewardVodAdDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseAdItemQuickAdapter<T extends MultiItemEntity, E extends BaseViewHolder>
        extends BaseMultiItemQuickAdapter<T, E> {

    protected Activity activity;
    /**
     * Created on first tap of a close tip and shared by every row of this adapter; null until then
     * and again after release.
     */
    protected RewardVodAdDialog rewardVodAdDialog;

    public BaseAdItemQuickAdapter(Activity activity, List<T> data) {
        super(data);
        this.activity = activity;
        addItemType(1, R.layout.adapter_ad_item_express_home);
        addItemType(2, R.layout.adapter_ad_item_native_home);
    }

    protected void setExpressAd(BaseViewHolder helper, ADSuyiNativeAdInfo nativeAdInfo) {
        // Skips released ads and non-express ads, so a mismatched ad type leaves the row unbound
        // instead of failing the cast below.
        if (ADSuyiAdUtil.adInfoIsRelease(nativeAdInfo) || !nativeAdInfo.isNativeExpress()) {
            return;
        }
        View tvCloseTip = helper.getView(R.id.tvCloseAllAd);
        ViewGroup expressContainer = helper.getView(R.id.express_ad_container);
        ADSuyiNativeExpressAdInfo expressAd = (ADSuyiNativeExpressAdInfo) nativeAdInfo;
        // The SDK-provided express view is put into the container before render is asked to draw
        // into it.
        ADSuyiViewUtil.addAdViewToAdContainer(expressContainer, expressAd.getNativeExpressAdView(expressContainer));
        expressAd.render(expressContainer);
        setVideoListener(nativeAdInfo);
        setClosAdTipView(tvCloseTip);
    }

    protected void setNativeAd(BaseViewHolder helper, ADSuyiNativeAdInfo nativeAdInfo) {
        // Mirror of the express check: only non-express (feed) ads reach the cast to
        // ADSuyiNativeFeedAdInfo.
        if (ADSuyiAdUtil.adInfoIsRelease(nativeAdInfo) || nativeAdInfo.isNativeExpress()) {
            return;
        }
        ViewGroup adContainer = helper.getView(R.id.rlAdContainer);
        ViewGroup flMediaContainer = helper.getView(R.id.flMediaContainer);
        ImageView ivImageVague = helper.getView(R.id.ivImageVague);
        ImageView ivImage = helper.getView(R.id.ivImage);
        ImageView ivClose = helper.getView(R.id.ivClose);
        TextView tvAction = helper.getView(R.id.tvAction);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        View tvCloseTip = helper.getView(R.id.tvCloseAllAd);
        ADSuyiNativeFeedAdInfo nativeFeedAdInfo = (ADSuyiNativeFeedAdInfo) nativeAdInfo;
        View mediaView = nativeFeedAdInfo.getMediaView(flMediaContainer);
        // With a media view the static image is hidden and the media fills flMediaContainer;
        // without one the container is emptied so views from a recycled row do not linger.
        if (mediaView != null) {
            ivImage.setVisibility(View.GONE);
            ADSuyiViewUtil.addAdViewToAdContainer(flMediaContainer, mediaView);
        } else {
            flMediaContainer.removeAllViews();
            ivImage.setVisibility(View.VISIBLE);
        }
        // The same image URL feeds both ivImageVague and ivImage; with no URL neither view gets a
        // new image.
        if (nativeFeedAdInfo.getImageUrl() != null) {
            Glide.with(activity).load(nativeFeedAdInfo.getImageUrl()).into(ivImageVague);
            Glide.with(activity).load(nativeFeedAdInfo.getImageUrl()).into(ivImage);
        }
        ImageView ivAdTarget = helper.getView(R.id.ivAdTarget);
        ivAdTarget.setImageResource(nativeFeedAdInfo.getPlatformIcon());
        if (!TextUtils.isEmpty(nativeFeedAdInfo.getCtaText())) {
            tvAction.setText(nativeFeedAdInfo.getCtaText());
        } else {
            // Fallback call-to-action label when the ad supplies none.
            tvAction.setText("查看详情");
        }
        // An empty title hides the title view rather than showing blank space.
        if (!TextUtils.isEmpty(nativeFeedAdInfo.getTitle())) {
            tvTitle.setText(nativeFeedAdInfo.getTitle());
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        nativeFeedAdInfo.registerCloseView(ivClose);
        // The media view is registered as clickable only when it exists, otherwise just the
        // container and action button.
        if (mediaView != null) {
            nativeFeedAdInfo.registerViewForInteraction(adContainer,
                    adContainer, mediaView, tvAction);
        } else {
            nativeFeedAdInfo.registerViewForInteraction(adContainer,
                    adContainer, tvAction);
        }
        setVideoListener(nativeAdInfo);
        setClosAdTipView(tvCloseTip);
    }

    /**
     * Only video ads get a listener; every callback is empty, so registration changes no state in
     * this adapter.
     */
    private void setVideoListener(ADSuyiNativeAdInfo nativeAdInfo) {
        if (nativeAdInfo.isVideo()) {
            nativeAdInfo.setVideoListener(new ADSuyiNativeVideoListener() {
                @Override
                public void onVideoLoad(ADSuyiNativeAdInfo adInfo) {
                }

                @Override
                public void onVideoStart(ADSuyiNativeAdInfo adInfo) {
                }

                @Override
                public void onVideoPause(ADSuyiNativeAdInfo adInfo) {
                }

                @Override
                public void onVideoComplete(ADSuyiNativeAdInfo adInfo) {
                }

                @Override
                public void onVideoError(ADSuyiNativeAdInfo adInfo, ADSuyiError error) {
                }

            });
        }
    }

    private void setClosAdTipView(View tvCloseTip) {
        // The close tip starts hidden on every bind; its click handler still works if something
        // else makes it visible.
        tvCloseTip.setVisibility(View.GONE);
        tvCloseTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once and reused for later taps.
                if (rewardVodAdDialog == null) {
                    initRewardDialog();
                }
                rewardVodAdDialog.show();
            }
        });
    }

    protected void initRewardDialog() {
        rewardVodAdDialog = new RewardVodAdDialog(activity);
        rewardVodAdDialog.setCanceledOnTouchOutside(false);
        rewardVodAdDialog.setCancelDialogListener(new RewardVodAdDialog.CancelDialogListener() {
            @Override
            public void cancelDialogCallBack() {
                // Cancelling the dialog posts HideAdCloseBtnEvent, while a completed reward posts
                // HideAdEvent; listeners decide what to hide.
                EventBus.getDefault().post(new HideAdCloseBtnEvent());
            }

            @Override
            public void rewardCallBack() {
                EventBus.getDefault().post(new HideAdEvent());
            }
        });
    }

    /**
     * Safe to call repeatedly: after the first call the field is null and nothing further happens.
     */
    public void release() {
        if (rewardVodAdDialog != null) {
            rewardVodAdDialog.destroyAd();
            rewardVodAdDialog = null;
        }
    }

}
