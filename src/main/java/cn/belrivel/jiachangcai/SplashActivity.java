/*
 * Splash screen that shows a splash ad and then opens the main screen, unless it was launched with
 * the restart flag. initData reads that flag, starts the ad, reports the device to the server and
 * preloads home page data. The ad is loaded, shown in flContainer once received, and jump() runs
 * on close, on failure, or right away when ads are off or pushData is set. jump() finishes this
 * activity in every case, and Back and Home presses are swallowed meanwhile.
 */
package cn.belrivel.jiachangcai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.belrivel.jiachangcai.manager.HomePageDataManager;
import cn.belrivel.jiachangcai.support.api.HomeApi;
import cn.belrivel.jiachangcai.utils.UIUtils;

import com.belrivel.recipesearch.RecipeSearchSdk;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.http.BaseSubscriber;

public class SplashActivity extends BaseActivity {

    private ADSuyiSplashAd adSuyiSplashAd;

    private FrameLayout flContainer;

    private static final String TAG = "TTTTTAG";

    // 为true时关闭后不跳转首页
    private boolean restart;

    /**
     * Passed to MainActivity by jump(); when non-empty, initSplashAd skips the ad and jumps at
     * once.
     */
    private String pushData;
    private static final String EXTRA_RESTART = "EXTRA_RESTART";

    public static void start(Context context) {
        start(context, false);
    }

    /**
     * NEW_TASK lets the splash start from any context; the boolean is read back in initData.
     */
    public static void start(Context context, boolean restart) {
        Intent starter = new Intent(context, SplashActivity.class);
        starter.putExtra(EXTRA_RESTART, restart);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected int contentView() {
        return R.layout.act_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        flContainer = findViewById(R.id.rl_ad_splash);
    }

    @Override
    protected void initData() {
        // Must be read before initSplashAd, because jump() may run inside it and depends on this
        // flag.
        restart = getIntent().getBooleanExtra(EXTRA_RESTART, false);
        initSplashAd();
        // Reports the device to the server; success and failure are only logged, and the splash
        // flow does not wait for the result.
        HomeApi.updateMachine(new BaseSubscriber<BaseResponse>(this, 0) {
            @Override
            public void onSuccess(BaseResponse response) {
                Log.d("====>", "上报设备号成功");
            }

            @Override
            public void onFailed(int code, String message) {
                Log.d("====>", "上报设备号失败"+message);
            }
        });
        preloadHomePageData();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    private void initSplashAd() {
        // With ads off, the recipe search SDK's mask is removed; loadSplashAd later sees the same
        // flag and jumps without loading.
        if (!ADSuyiADManager.isShowAd()) {
            RecipeSearchSdk.getInstance().removeMask();
        }
        if (!TextUtils.isEmpty(pushData)) {
            jump();
            return;
        }
        // An existing ad object is reused, so a repeat call does not build a second one.
        if (adSuyiSplashAd == null)
            adSuyiSplashAd = new ADSuyiSplashAd(this);

        // 设置广告样式，底部留出85dp
        int width = UIUtils.getScreenWidthInPx(this);
        // The ad fills the screen width and the height minus 85dp; e.g. on a 1080x2400 px screen
        // where dp2px gives 255 px, the size is 1080x2145.
        int height = UIUtils.getScreenHeightInPx(this) - UIUtils.dp2px(this, 85.0F);
        ADSuyiExtraParams params = new ADSuyiExtraParams.Builder()
                .adSize(new ADSuyiAdSize(width, height))
                .build();
        adSuyiSplashAd.setLocalExtraParams(params);
        adSuyiSplashAd.setImmersive(true);
        // 设置仅需要哪些广告平台
        adSuyiSplashAd.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        adSuyiSplashAd.setListener(new ADSuyiSplashAdListener() {
            @Override
            public void onReward(ADSuyiAdInfo adSuyiAdInfo) {
                Log.i(TAG, "广告奖励回调，不一定准确，埋点数据仅供参考... ");
            }

            @Override
            public void onAdSkip(ADSuyiAdInfo adSuyiAdInfo) {
                Log.i(TAG, "广告跳过回调，不一定准确，埋点数据仅供参考... ");
            }

            @Override
            public void onAdReceive(ADSuyiAdInfo adSuyiAdInfo) {
                Log.i(TAG, "广告获取回调，不一定准确，埋点数据仅供参考... ");
                // loadOnly fetches without displaying, so showing happens here once the ad
                // arrives.
                adSuyiSplashAd.showSplash(flContainer);
            }

            @Override
            public void onAdExpose(ADSuyiAdInfo adSuyiAdInfo) {
                Log.i(TAG, "广告展示回调，有展示回调不一定是有效曝光，如网络等情况导致上报失败");
            }

            @Override
            public void onAdClick(ADSuyiAdInfo adSuyiAdInfo) {
                Log.i(TAG, "广告点击回调，有点击回调不一定是有效点击，如网络等情况导致上报失败");
            }

            @Override
            public void onAdClose(ADSuyiAdInfo adSuyiAdInfo) {
                Log.i(TAG, "广告关闭回调，需要在此进行页面跳转");
                // Closing the ad is what leaves the splash; without this call the user would stay
                // on this screen.
                jump();
            }

            @Override
            public void onAdFailed(ADSuyiError adSuyiError) {
                if (adSuyiError != null) {
                    Log.i("JCC", "onAdFailed----->" + adSuyiError.toString());
                }
                // A failed load still leaves the splash, so a missing ad does not block entry to
                // the app.
                jump();

            }

            @Override
            public void onADTick(long l) {
            }
        });
        loadSplashAd();
    }

    private void loadSplashAd() {
        // Ads load only when the object exists and ads are enabled; every other path goes straight
        // to jump().
        if (adSuyiSplashAd != null) {
            if (ADSuyiADManager.isShowAd())
                adSuyiSplashAd.loadOnly("YOUR_SPLASH_AD_ID");
            else jump();
        } else jump();
    }

    // 跳转首页
    private void jump() {
        // With restart set, the splash just closes without opening the main screen.
        if (!restart) {
            MainActivity.start(this, pushData);
        }
        finish();
    }

    private void preloadHomePageData() {
        // Starts fetching the hot recipe and album lists through HomePageDataManager while the
        // splash is showing.
        HomePageDataManager.getInstance().getHotRecipeList(this);
        HomePageDataManager.getInstance().getAlbumList(this, null);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监测到返回键或Home键按下了则什么也不做
        if ((keyCode == KeyEvent.KEYCODE_BACK) || keyCode == KeyEvent.KEYCODE_HOME) {

            // Returning true consumes the key, so Back cannot leave the splash before jump() runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
