/*
 * Runs the shared splash and reward scenarios for the "baidu" platform and checks its reward
 * loader's parallel path directly. A parallelLoad fetches an ad without telling the listener. The
 * later loadAd with the same ad and params is what delivers receive and videoCache. A bid placed
 * between the two answers with the platform and position id, still with no listener events.
 */
package cn.zalretro.adsuyi.adapter.baidu;

import static cn.zalretro.adsuyi.adapter.AdRecorder.idle;
import static org.junit.Assert.assertEquals;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.ADSuyiRewardVodAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.zalretro.adsuyi.adapter.AdRecorder;
import cn.zalretro.adsuyi.adapter.baidu.loader.RewardVodAdLoader;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidResponsed;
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
        // This network does not report the skip, so the first splash's events end with click,
        // close; the second closes after five seconds.
        rec.splashIsClickedAndSkippedOrTimesOut("bd", Duration.ofSeconds(5), false);
    }

    @Test
    public void rewardVideoCoversTheActivityRewardsAfterPlayingAndCloses() {
        rec.rewardPlaysThenIsClosed("bd-reward-1", Duration.ofSeconds(5));
        // This network adds videoCache after receive, before the ad is exposed.
        assertEquals(Arrays.asList("receive", "videoCache", "expose", "videoComplete", "reward", "click", "close"),
                rec.events);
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
        reward.setListener(rec.listener(ADSuyiRewardVodAdListener.class));
        // The params are built by hand: the platform, the position id, an express-render position
        // id and a count of one.
        ADSuyiAdapterParams params = new ADSuyiAdapterParams(ADSuyiSdk.getInstance().getPlatform("baidu"), "bd-reward-2",
                new ADSuyiPlatformPosId("bd-reward-2", ADSuyiPlatformPosId.RENDER_EXPRESS, null), 1);
        RewardVodAdLoader loader = new RewardVodAdLoader();
        loader.parallelLoad(new ADSuyiPreLoadParams(reward, params, reward.getListener()), "app", callback);
        // Idling lets the parallel load finish, and the empty event list shows that its result is
        // held back from the listener.
        idle();
        assertEquals(new ArrayList<String>(), rec.events);
        loader.loadAd(reward, params, reward.getListener());
        // No idle comes before this check, so the held ad reaches the listener within the loadAd
        // call itself.
        assertEquals(Arrays.asList("receive", "videoCache"), rec.events);

        // Null preload params are refused through the callback, which records the platform name
        // followed by the message.
        loader.parallelLoad(null, "app", callback);
        assertEquals(Arrays.asList("baidu 并行请求参数错误"), parallel);
    }

    @Test
    public void aBidAfterAParallelLoadIsToldOfTheLoadedAdAndTheRequestStillGetsIt() {
        final List<String> bids = new ArrayList<>();
        ADSuyiRewardVodAd reward = new ADSuyiRewardVodAd(rec.activity);
        reward.setListener(rec.listener(ADSuyiRewardVodAdListener.class));
        ADSuyiAdapterParams params = new ADSuyiAdapterParams(ADSuyiSdk.getInstance().getPlatform("baidu"), "bd-reward-3",
                new ADSuyiPlatformPosId("bd-reward-3", ADSuyiPlatformPosId.RENDER_EXPRESS, null), 1);
        RewardVodAdLoader loader = new RewardVodAdLoader();
        // No callback is passed this time; the bid below is what reports on the loaded ad.
        loader.parallelLoad(new ADSuyiPreLoadParams(reward, params, reward.getListener()), "app", null);
        idle();
        loader.bid(new ADSuyiBidAdapterCallback() {
            @Override
            public void onSuccess(ADSuyiBidResponsed response) {
                bids.add(response.getPlatform() + " " + response.getPlatformPosId());
            }

            @Override
            public void onFailed(String platform, String message) {
                bids.add(platform + " " + message);
            }
        });
        // The bid succeeds with the platform and the position id given in params, while the
        // listener still hears nothing.
        assertEquals(Arrays.asList("baidu bd-reward-3"), bids);
        assertEquals(new ArrayList<String>(), rec.events);
        loader.loadAd(reward, params, reward.getListener());
        assertEquals(Arrays.asList("receive", "videoCache"), rec.events);
    }
}
