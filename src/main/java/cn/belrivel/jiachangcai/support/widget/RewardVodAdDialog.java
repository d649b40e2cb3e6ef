/*
 * Shows a two-button dialog: cancel closes it and reports cancelDialogCallBack, and watch closes
 * it and starts loading a reward video through the ADSuyi SDK. The video is shown as soon as it is
 * received, and only the SDK's onReward event reaches rewardCallBack; a load failure only shows a
 * toast. The owner calls destroyAd to release the ad object, which is also released before every
 * new load.
 */
package cn.belrivel.jiachangcai.support.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import cn.belrivel.jiachangcai.ADSuyiADManager;
import cn.belrivel.jiachangcai.R;
import cn.zalretro.adsuyi.ad.ADSuyiRewardVodAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;

import com.welnotix.base.util.ToastUtil;

/**
 * Offers a reward video in return for hiding the ads. Cancel reports cancelDialogCallBack; a
 * reward from the video reports rewardCallBack.
 */
public class RewardVodAdDialog extends Dialog {

    private static final String REWARD_POS_ID = "YOUR_REWARD_VOD_AD_POSITION_ID";

    /**
     * Kept because both creating the ad and showing it need an Activity, not just the dialog's
     * context.
     */
    private final Activity activity;
    private CancelDialogListener cancelDialogListener;
    private ADSuyiRewardVodAd rewardVodAd;

    public RewardVodAdDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward_vod_ad);
        findViewById(R.id.tv_reward_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelDialogListener != null) {
                    cancelDialogListener.cancelDialogCallBack();
                }
            }
        });
        findViewById(R.id.tv_reward_watch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the load starts, so the video plays without the
                // dialog over it and the reward arrives after the dialog is gone.
                dismiss();
                loadRewardAd();
            }
        });
    }

    public void setCancelDialogListener(CancelDialogListener listener) {
        this.cancelDialogListener = listener;
    }

    private void loadRewardAd() {
        // Releasing any earlier ad first means a second watch tap cannot leave two ads loading
        // with listeners on the same dialog.
        destroyAd();
        rewardVodAd = new ADSuyiRewardVodAd(activity);
        // Limits the load to the platform named by ADSuyiADManager.ADPlatform.
        rewardVodAd.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        rewardVodAd.setListener(new ADSuyiRewardVodAdListener() {
            @Override
            public void onAdReceive(ADSuyiRewardVodAdInfo adInfo) {
                // Showing straight from onAdReceive plays the video without waiting for
                // onVideoCache.
                adInfo.showRewardVod(activity);
            }

            @Override
            public void onVideoCache(ADSuyiRewardVodAdInfo adInfo) {
            }

            @Override
            public void onVideoComplete(ADSuyiRewardVodAdInfo adInfo) {
            }

            @Override
            public void onReward(ADSuyiRewardVodAdInfo adInfo) {
                // The reward hook lives on the cancel listener; with none set, a watched video
                // rewards nothing.
                if (cancelDialogListener != null) {
                    cancelDialogListener.rewardCallBack();
                }
            }

            @Override
            public void onVideoError(ADSuyiRewardVodAdInfo adInfo, ADSuyiError error) {
            }

            @Override
            public void onAdExpose(ADSuyiRewardVodAdInfo adInfo) {
            }

            @Override
            public void onAdClick(ADSuyiRewardVodAdInfo adInfo) {
            }

            @Override
            public void onAdClose(ADSuyiRewardVodAdInfo adInfo) {
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
                ToastUtil.toast(R.string.ads_reward_failed);
            }
        });
        rewardVodAd.loadAd(REWARD_POS_ID);
    }

    public void destroyAd() {
        if (rewardVodAd != null) {
            rewardVodAd.release();
            rewardVodAd = null;
        }
    }

    public interface CancelDialogListener {
        void cancelDialogCallBack();

        void rewardCallBack();
    }
}
