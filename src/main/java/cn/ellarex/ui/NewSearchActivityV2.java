/*
 * Shows the search layout and, when ads are enabled, a banner ad inside a frame container.
 * initView binds flContainer and initData starts the banner, so the container must be bound before
 * initData runs. On close or on failure the container is hidden, so no blank space is left.
 * onDestroy releases the banner and clears the field, so the ad's lifetime ends with this screen.
 */
package cn.ellarex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.belrivel.jiachangcai.ADSuyiADManager;
import cn.belrivel.jiachangcai.BaseHotStartAdActivity;
import cn.belrivel.jiachangcai.R;

public class NewSearchActivityV2 extends BaseHotStartAdActivity {

    /**
     * Launcher with no extras, so this screen reads no input from its Intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NewSearchActivityV2.class));
    }

    private FrameLayout flContainer;

    @Override
    protected void initView(Bundle mSavedInstanceState) {
        flContainer = findViewById(R.id.flContainer);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        initBannerAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where ads were off and no banner was created. Nulling the
        // field after release keeps a second onDestroy pass from releasing it twice.
        if (adSuyiBannerAd != null) {
            adSuyiBannerAd.release();
            adSuyiBannerAd = null;
        }
    }

    @Override
    protected int contentView() {
        return R.layout.new_act_search_v2;
    }

    private ADSuyiBannerAd adSuyiBannerAd;

    private void initBannerAd() {
        // When ads are turned off no banner is built, and adSuyiBannerAd stays null.
        if (ADSuyiADManager.isShowAd()) {
            adSuyiBannerAd = new ADSuyiBannerAd(this, flContainer);
            adSuyiBannerAd.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
            //单位秒  1800 秒 30 分钟内不重复请求
            adSuyiBannerAd.setCloseAdFreeDuration(1800);
            adSuyiBannerAd.setListener(new ADSuyiBannerAdListener() {
                @Override
                public void onAdReceive(ADSuyiAdInfo adSuyiAdInfo) {

                }

                @Override
                public void onAdExpose(ADSuyiAdInfo adSuyiAdInfo) {

                }

                @Override
                public void onAdClose(ADSuyiAdInfo adSuyiAdInfo) {
                    // Hiding the container after the user closes the ad removes the space the ad
                    // took up.
                    flContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdFailed(ADSuyiError adSuyiError) {
                    // The error is logged only when it is non-null, but the container is hidden
                    // either way.
                    if (adSuyiError != null) {
                        Log.i("JCC", "onAdFailed----->" + adSuyiError.toString());
                    }
                    flContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdClick(ADSuyiAdInfo adSuyiAdInfo) {

                }
            });
            adSuyiBannerAd.loadAd("YOUR_SEARCH_BANNER_AD_ID");
        }
    }

}
