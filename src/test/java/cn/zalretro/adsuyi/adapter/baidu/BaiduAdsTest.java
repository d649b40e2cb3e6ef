package cn.zalretro.adsuyi.adapter.baidu;

import static cn.zalretro.adsuyi.adapter.AdRecorder.adView;
import static cn.zalretro.adsuyi.adapter.AdRecorder.findText;
import static cn.zalretro.adsuyi.adapter.AdRecorder.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.belrivel.jiachangcai.ADSuyiADManager;
import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.ADSuyiRewardVodAd;
import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.adapter.AdRecorder;
import cn.zalretro.adsuyi.adapter.baidu.loader.RewardVodAdLoader;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiParallelCallback;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiPreLoadParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Baidu network ("baidu" in the platform chooser) through the app's own ad objects. */
@RunWith(RobolectricTestRunner.class)
public class BaiduAdsTest {

    private AdRecorder rec;

    @Before
    public void setUp() {
        rec = new AdRecorder("baidu");
    }

    @Test
    public void splashShowsInTheAppsContainerIsClickedAndSkippedOrEndsAfterItsTime() {
        ADSuyiSplashAd splash = new ADSuyiSplashAd(rec.activity);
        splash.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        splash.setListener(rec.splash());
        splash.loadOnly("bd-splash-1");
        idle();
        assertEquals(Arrays.asList("receive"), rec.events);
        splash.showSplash(rec.root);
        adView(rec.root).performClick();
        findText(rec.root, "跳过").performClick();
        assertEquals(Arrays.asList("receive", "expose", "click", "close"), rec.events);
        assertNull(findText(rec.root, "广告"));

        rec.events.clear();
        ADSuyiSplashAd second = new ADSuyiSplashAd(rec.activity);
        second.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        second.setListener(rec.splash());
        second.loadOnly("bd-splash-2");
        idle();
        second.showSplash(rec.root);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("receive", "expose", "close"), rec.events);
    }

    @Test
    public void rewardVideoCoversTheActivityRewardsAfterPlayingAndCloses() {
        ADSuyiRewardVodAd reward = new ADSuyiRewardVodAd(rec.activity);
        reward.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        reward.setListener(rec.reward());
        reward.loadAd("bd-reward-1");
        idle();
        ((ADSuyiRewardVodAdInfo) rec.infos.get(0)).showRewardVod(rec.activity);
        View decor = rec.activity.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        adView(decor).performClick();
        findText(decor, "关闭").performClick();
        assertEquals(Arrays.asList("receive", "videoCache", "expose", "videoComplete", "reward", "click", "close"),
                rec.events);
        assertNull(findText(decor, "广告"));
    }

    @Test
    public void aParallelLoadIsHeldForTheRequestAndBadParallelParamsFail() {
        final List<String> parallel = new ArrayList<>();
        ADSuyiParallelCallback callback = new ADSuyiParallelCallback() {
            @Override
            public void onFailed(String platform, String message) {
                parallel.add(platform + " " + message);
            }
        };
        ADSuyiRewardVodAd reward = new ADSuyiRewardVodAd(rec.activity);
        reward.setListener(rec.reward());
        ADSuyiAdapterParams params = new ADSuyiAdapterParams(ADSuyiSdk.getInstance().getPlatform("baidu"), "bd-reward-2",
                new ADSuyiPlatformPosId("bd-reward-2", ADSuyiPlatformPosId.RENDER_EXPRESS, null), 1);
        RewardVodAdLoader loader = new RewardVodAdLoader();
        loader.parallelLoad(new ADSuyiPreLoadParams(reward, params, reward.getListener()), "app", callback);
        idle();
        assertEquals(new ArrayList<String>(), rec.events);
        loader.loadAd(reward, params, reward.getListener());
        assertEquals(Arrays.asList("receive", "videoCache"), rec.events);

        loader.parallelLoad(null, "app", callback);
        assertEquals(Arrays.asList("baidu 并行请求参数错误"), parallel);
    }
}
