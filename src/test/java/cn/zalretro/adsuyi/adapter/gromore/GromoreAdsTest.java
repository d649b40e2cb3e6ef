/*
 * Runs the shared scenarios for the "gromore" platform plus its own checks: a splash and a banner
 * in the app's containers, an interstitial and a reward video, and native feed ads that need a
 * width. It also tests PriceParser, which is fed shaped ad objects from MediationShapes.
 * extractPriceInt must find the price for one slot id, with 0 meaning none was found.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import static cn.zalretro.adsuyi.adapter.AdRecorder.adView;
import static cn.zalretro.adsuyi.adapter.AdRecorder.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.FrameLayout;

import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.adapter.AdRecorder;
import cn.zalretro.adsuyi.adapter.gromore.b.PriceParser;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.bytedance.msdk.adapter.pangle_csjm.MediationShapes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** The GroMore network ("gromore" in the platform chooser) through the app's own ad objects. */
@RunWith(RobolectricTestRunner.class)
public class GromoreAdsTest {

    private AdRecorder rec;

    @Before
    public void setUp() {
        rec = new AdRecorder("gromore");
    }

    @Test
    public void splashAndBannerShowInTheAppsContainersAndReportClickAndClose() {
        // This network reports the skip, so the events run receive, expose, click, skip, close.
        ADSuyiSplashAd splash = rec.loadSplash("gm-splash-1");
        assertEquals(Arrays.asList("receive"), rec.events);
        splash.showSplash(rec.root);
        adView(rec.root).performClick();
        findText(rec.root, "跳过").performClick();
        assertEquals(Arrays.asList("receive", "expose", "click", "skip", "close"), rec.events);
        assertNull(findText(rec.root, "广告"));

        rec.events.clear();
        FrameLayout container = new FrameLayout(rec.activity);
        rec.root.addView(container);
        // A height of 0 is asked for here, yet the assertions below show the banner still comes
        // out 640 by 100.
        rec.loadBanner(container, "gm-banner-1", new ADSuyiAdSize(640, 0));
        View ad = adView(container);
        // The banner keeps the 640:100 shape whatever height was asked.
        assertEquals(640, ad.getLayoutParams().width);
        assertEquals(100, ad.getLayoutParams().height);
        ad.performClick();
        findText(container, "关闭").performClick();
        assertEquals(Arrays.asList("receive", "expose", "click", "close"), rec.events);
        // Closing takes the ad view out of the container entirely, not only its label.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialAndRewardVideoCoverTheActivityUntilClosed() {
        rec.interstitialCoversTheActivityUntilClosed("gm-interstitial-1");
        // The interstitial helper clears events and infos, so this list and this info come from
        // the reward video alone.
        ADSuyiRewardVodAdInfo info = rec.rewardPlaysThenIsClosed("gm-reward-1", Duration.ofSeconds(5));
        assertEquals(Arrays.asList("receive", "videoCache", "expose", "videoComplete", "reward", "click", "close"),
                rec.events);
        // No reward terms asked: one of nothing.
        assertEquals(1, info.getRewardMap().get("rewardAmount"));
    }

    @Test
    public void nativeFeedAdNeedsAWidthThenShowsAsTheAppsListShowsIt() {
        // A size with no width fails at once with code -1, with no receive before it.
        rec.loadNative("gm-native-0", new ADSuyiAdSize(0), 1);
        assertEquals(Arrays.asList("failed -1"), rec.events);

        rec.events.clear();
        rec.loadNative("gm-native-1", new ADSuyiAdSize(600, 0), 2);
        // Both ads arrive in a single receive call with a list, so there is one event but two
        // infos; the second, at index 1, is shown below.
        assertEquals(Arrays.asList("receive"), rec.events);
        assertEquals(2, rec.infos.size());
        ADSuyiNativeExpressAdInfo info = (ADSuyiNativeExpressAdInfo) rec.infos.get(1);
        FrameLayout holder = new FrameLayout(rec.activity);
        rec.root.addView(holder);
        // Unlike the msad and welbetia test, the view goes in through
        // ADSuyiViewUtil.addAdViewToAdContainer before render is called.
        ADSuyiViewUtil.addAdViewToAdContainer(holder, info.getNativeExpressAdView(holder));
        info.render(holder);
        adView(holder).performClick();
        findText(holder, "关闭").performClick();
        assertEquals(Arrays.asList("receive", "expose", "click", "close"), rec.events);
    }

    @Test
    public void priceIsReadFromTheAdsAuctionDataForItsSlotOnly() {
        // By a field named as a price next to the slot id; fractions are cut.
        assertEquals(1234, PriceParser.extractPriceInt(
                new MediationShapes.Ad(new MediationShapes.NamedEcpm("slot-1", "1234.9")), "slot-1"));
        // By the double of a mediation record that names the slot; another slot's record is not it.
        assertEquals(88, PriceParser.extractPriceInt(
                new MediationShapes.Ad(new MediationShapes.Link(new MediationShapes.Record("slot-1", 88.5))), "slot-1"));
        // The same 88.5 under slot-2 gives 0 when slot-1 is asked for, the same answer as the
        // empty id and null ad cases below.
        assertEquals(0, PriceParser.extractPriceInt(
                new MediationShapes.Ad(new MediationShapes.Link(new MediationShapes.Record("slot-2", 88.5))), "slot-1"));
        // By the highest bidder in the ad's lists.
        assertEquals(300, PriceParser.extractPriceInt(MediationShapes.Ad.withBidders(120, 300.7, 0), "slot-1"));
        // No slot id or no ad: nothing to read.
        assertEquals(0, PriceParser.extractPriceInt(
                new MediationShapes.Ad(new MediationShapes.NamedEcpm("slot-1", "1234")), ""));
        // A null ad also yields 0 rather than throwing.
        assertEquals(0, PriceParser.extractPriceInt(null, "slot-1"));
    }
}
