/*
 * Checks the yoyosdk adapter through the app's splash, banner, interstitial, reward video, native
 * express and self-render ads, and the auction results each ad is told. A fresh AdRecorder per
 * test collects callbacks as event strings. The log is cleared in setUp so that bidLog() sees only
 * lines written under the YoMoreAd tag during the test. Splash and reward waits come from the
 * PlaceholderAd constants, so they follow the placeholder creative's own durations.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk;

import static cn.zalretro.adsuyi.adapter.AdRecorder.adView;
import static cn.zalretro.adsuyi.adapter.AdRecorder.findText;
import static cn.zalretro.adsuyi.adapter.AdRecorder.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zalretro.adsuyi.ad.adapter.loader.ADBaseLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.bid.ADSuyiBidResponsed;
import cn.zalretro.adsuyi.adapter.AdRecorder;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.quaralix.sdk.core.impl.PlaceholderAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The yoyosdk network through the app's own ad objects, with "yoyosdk" chosen in the platform
 * chooser after the app has started the ad SDK: each ad type loads, shows, is clicked and closed, and hears how it
 * did in the auction.
 */
@RunWith(RobolectricTestRunner.class)
public class YoyoAdsTest {

    /**
     * Rebuilt in setUp for each test.
     */
    private AdRecorder rec;

    @Before
    public void setUp() {
        // The user agrees to the privacy terms: the app starts the ad SDK; then "yoyosdk" is picked
        // in the platform chooser.
        rec = new AdRecorder("yoyosdk");
        // Cleared after the recorder is built, so log lines from startup are not counted by
        // bidLog.
        ShadowLog.clear();
    }

    @Test
    public void splashLoadsShowsIsClickedAndSkippedOrTimesOut() {
        rec.splashIsClickedAndSkippedOrTimesOut("yoyo", Duration.ofMillis(PlaceholderAd.SPLASH_TIME), false);
    }

    @Test
    public void bannerShowsInItsContainerAtTheAskedSizeIsClickedAndClosed() {
        FrameLayout container = new FrameLayout(rec.activity);
        rec.root.addView(container);
        rec.loadBanner(container, "yoyo-banner-1", new ADSuyiAdSize(640, 100));
        // containsAll only checks that receive and expose both arrived; the click and close that
        // follow are checked at positions 2 and 3.
        assertTrue(rec.events.containsAll(Arrays.asList("receive", "expose")));
        View ad = adView(container);
        // The asked 640 by 100 becomes the ad view's layout size.
        assertEquals(640, ad.getLayoutParams().width);
        assertEquals(100, ad.getLayoutParams().height);

        ad.performClick();
        findText(container, "关闭").performClick();
        // subList(2, 4) takes the third and fourth events, which must be click then close.
        assertEquals(Arrays.asList("click", "close"), rec.events.subList(2, 4));
        // Closing removes the ad, leaving the container with no children.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialAndRewardVideoCoverTheActivityUntilClosed() {
        // Both helpers use the same recorder, and the event list below is read after both have
        // run.
        rec.interstitialCoversTheActivityUntilClosed("yoyo-interstitial-1");
        rec.rewardPlaysThenIsClosed("yoyo-reward-1", Duration.ofMillis(PlaceholderAd.VIDEO_TIME));
        assertEquals(Arrays.asList("receive", "expose", "videoComplete", "reward", "click", "close"), rec.events);
    }

    @Test
    public void nativeExpressAndSelfRenderAdsShowAndReportClickAndClose() {
        rec.loadNative("yoyo-native-1", null, 1);
        // Loading alone yields only receive; expose follows the render below.
        assertEquals(Arrays.asList("receive"), rec.events);
        ADSuyiNativeExpressAdInfo expressInfo = (ADSuyiNativeExpressAdInfo) rec.infos.get(0);
        FrameLayout holder = new FrameLayout(rec.activity);
        rec.root.addView(holder);
        // As the app's list adapter shows an express ad.
        ADSuyiViewUtil.addAdViewToAdContainer(holder, expressInfo.getNativeExpressAdView(holder));
        expressInfo.render(holder);
        adView(holder).performClick();
        findText(holder, "关闭").performClick();
        assertEquals(Arrays.asList("receive", "expose", "click", "close"), rec.events);

        rec.events.clear();
        // The self-render placeholder supplies the title, cta text and a platform icon the
        // activity can resolve.
        ADSuyiNativeFeedAdInfo info = rec.loadSelfRender(new NativeAdLoader(), "yoyo-native-2");
        assertEquals("广告", info.getTitle());
        assertEquals("查看详情", info.getCtaText());
        assertNotNull(rec.activity.getDrawable(info.getPlatformIcon()));
        FrameLayout card = new FrameLayout(rec.activity);
        Button cta = new Button(rec.activity);
        TextView close = new TextView(rec.activity);
        card.addView(info.getMediaView(card));
        card.addView(cta);
        card.addView(close);
        info.registerViewForInteraction(card, cta);
        info.registerCloseView(close);
        rec.root.addView(card);
        // idle runs the main-looper work queued by registration before the clicks.
        idle();
        cta.performClick();
        close.performClick();
        assertEquals(Arrays.asList("receive", "expose", "click", "close"), rec.events);
    }

    @Test
    public void eachAdHearsItsAuctionWinAtTheSecondPriceOrItsLoss() {
        // The core's notices: 99 marks a win, any other value is the winner's price (cents).
        for (ADBaseLoader<?, ?, ?> loader : rec.bidLoaders("yoyo")) {
            // For each loader: a win (99) with [120, 180] is passed on at 180, the second entry;
            // then 300 with [300] is a loss with reason 1 at price 300. The expected list assumes
            // four bid loaders, each writing one win line and then one loss line.
            loader.adapterBiddingCentResult(99, new ArrayList<>(Arrays.asList(120, 180)));
            loader.adapterBiddingCentResult(300, new ArrayList<>(Arrays.asList(300)));
        }
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            expected.add("bidWin bidder=adsuyi price=180");
            expected.add("bidLoss reason=1 bidder=adsuyi price=300");
        }
        assertEquals(expected, bidLog());

        // Native ads hear theirs through the bid callback the core sets on each info.
        ADSuyiBidResponsed response = rec.nativeBid("yoyo-native-bid");
        // Cleared after nativeBid, so lines written during that load are not counted.
        ShadowLog.clear();
        // A win with [0.5] goes out as price 50, the price times 100; a loss at 250 goes out with
        // reason 1 and price 250.
        response.getNotice().sendWinNotice(new ArrayList<>(Arrays.asList(0.5)));
        response.getNotice().sendLossNotice(250, new ArrayList<>(Arrays.asList(2.5)));
        assertEquals(Arrays.asList("bidWin bidder=adsuyi price=50", "bidLoss reason=1 bidder=adsuyi price=250"),
                bidLog());
    }

    @Test
    public void aRequestWithoutSlotIdFailsToTheApp() {
        // An empty slot id with a null size: exactly one event, a failure, and no view is added to
        // root.
        rec.loadBanner(rec.root, "", null);
        assertEquals(1, rec.events.size());
        assertTrue(rec.events.get(0).startsWith("failed"));
        assertEquals(0, rec.root.getChildCount());
    }

    private static List<String> bidLog() {
        List<String> lines = new ArrayList<>();
        // Keeps only YoMoreAd log lines that begin with "bid".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YoMoreAd")) {
            if (item.msg.startsWith("bid")) {
                lines.add(item.msg);
            }
        }
        return lines;
    }
}
