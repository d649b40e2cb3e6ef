/*
 * Runs the shared AdRecorder scenarios and some network-specific checks once for each platform
 * name in platforms(), so every test below runs twice. setUp gives each test a new AdRecorder, so
 * its event and info lists start empty and the platform is chosen before any ad loads. Each ad
 * type is checked by the order of its listener events. Bidding is checked through the two log
 * lines each network writes under its own tag.
 */
package cn.zalretro.adsuyi.adapter;

import static cn.zalretro.adsuyi.adapter.AdRecorder.adView;
import static cn.zalretro.adsuyi.adapter.AdRecorder.findText;
import static cn.zalretro.adsuyi.adapter.AdRecorder.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.AdTypes;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBaseLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.bid.ADSuyiBidNotice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** The msad and welbetia networks, chosen in the platform chooser, through the app's own ad objects. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MsadWelbetiaAdapterTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> platforms() {
        // Each inner array is one constructor argument list, and the "{0}" name pattern puts the
        // platform into each test's name.
        return Arrays.asList(new Object[][]{{"msad"}, {"welbetia"}});
    }

    private final String platform;
    private AdRecorder rec;

    public MsadWelbetiaAdapterTest(String platform) {
        this.platform = platform;
    }

    @Before
    public void setUp() {
        rec = new AdRecorder(platform);
    }

    @Test
    public void splashShowsInTheAppsContainerIsClickedAndSkippedOrEndsAfterItsCountdown() {
        // These networks report the skip, so the first splash's events end with click, skip,
        // close; the second splash closes after four seconds of idle time.
        rec.splashIsClickedAndSkippedOrTimesOut(platform, Duration.ofSeconds(4), true);
    }

    @Test
    public void bannerIsShownClickedAndClosedThenItsPositionRestsForTheAdFreeTime() {
        FrameLayout container = new FrameLayout(rec.activity);
        rec.root.addView(container);
        // Set before loadBanner because only() copies it onto the ad when the ad is built.
        rec.closeAdFreeSeconds = 60;
        ADSuyiBannerAd banner = rec.loadBanner(container, platform + "-banner", new ADSuyiAdSize(640, 100));
        View ad = adView(container);
        // Asking for 640 by 100 gives an ad view exactly 100 high.
        assertEquals(100, ad.getLayoutParams().height);
        ad.performClick();
        findText(container, "关闭").performClick();
        idle();
        assertEquals(Arrays.asList("receive", "expose", "click", "close"), rec.events);
        assertNull(findText(container, "广告"));

        // A second load of the same position within the 60 ad-free seconds is refused, and the
        // listener's latest event is a failure with code -1002.
        banner.loadAd(platform + "-banner");
        idle();
        assertEquals("failed -1002", rec.events.get(rec.events.size() - 1));
    }

    @Test
    public void nativeExpressIsRenderedShownClickedAndClosed() {
        // A width of 600 with height 0 and a single ad, so the only info is at index 0.
        rec.loadNative(platform + "-native", new ADSuyiAdSize(600, 0), 1);
        ADSuyiNativeExpressAdInfo info = (ADSuyiNativeExpressAdInfo) rec.infos.get(0);
        // As BaseAdItemQuickAdapter.setExpressAd does it.
        FrameLayout holder = new FrameLayout(rec.activity);
        rec.root.addView(holder);
        holder.addView(info.getNativeExpressAdView(holder));
        info.render(holder);
        idle();
        adView(holder).performClick();
        findText(holder, "关闭").performClick();
        idle();
        // Exposure and render success come in either order depending on the network.
        rec.events.remove("renderSuccess");
        assertEquals(Arrays.asList("receive", "expose", "click", "close"), rec.events);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void selfRenderNativeIsBoundShownClickedAndClosed() {
        // The loader is taken raw from the platforms the SDK has set up, for the FLOW ad type, and
        // handed to loadSelfRender.
        ADSuyiAdapterLoader loader = ADSuyiSdk.getInstance().getInitedPlatforms(rec.activity).get(platform)
                .getSuyiAdapterLoader(AdTypes.FLOW);
        ADSuyiNativeFeedAdInfo feed = rec.loadSelfRender(loader, platform + "-feed");
        // A self-render info must not be express, and it must give a title and a non-zero platform
        // icon for the card built below.
        assertTrue(!feed.isNativeExpress() && feed.getTitle() != null && feed.getPlatformIcon() != 0);
        // As BaseAdItemQuickAdapter.setNativeAd does it.
        FrameLayout card = new FrameLayout(rec.activity);
        TextView action = new TextView(rec.activity);
        ImageView close = new ImageView(rec.activity);
        card.addView(action);
        card.addView(close);
        rec.root.addView(card);
        action.setText(feed.getCtaText());
        feed.registerCloseView(close);
        // The card serves as both container and clickable view, with action as the call-to-action
        // view.
        feed.registerViewForInteraction(card, card, action);
        idle();
        action.performClick();
        close.performClick();
        idle();
        rec.events.remove("renderSuccess");
        assertEquals(Arrays.asList("receive", "expose", "click", "close"), rec.events);
        // The call-to-action text set from getCtaText still reads "了解详情" after the click and the
        // close.
        assertEquals("了解详情", action.getText().toString());
    }

    @Test
    public void interstitialCoversTheActivityUntilClosed() {
        rec.interstitialCoversTheActivityUntilClosed(platform + "-interstitial");
    }

    @Test
    public void rewardVideoRewardsAfterPlayingThenCloses() {
        rec.rewardPlaysThenIsClosed(platform + "-reward", Duration.ofSeconds(6));
        // Six seconds of play lets videoComplete and reward arrive before the click.
        assertEquals(Arrays.asList("receive", "expose", "videoComplete", "reward", "click", "close"), rec.events);
    }

    @Test
    public void bidWinAndLossNoticesReachTheNetwork() {
        for (ADBaseLoader<?, ?, ?> loader : rec.bidLoaders(platform)) {
            // Cleared for each loader so that assertNotices sees only this loader's win and loss
            // lines.
            ShadowLog.clear();
            // The list [200, 150] must lead to a win notice naming 150, and [300, 100] to a loss
            // notice naming 300.
            loader.adapterBiddingCentResult(99, new ArrayList<>(Arrays.asList(200, 150)));
            loader.adapterBiddingCentResult(1, new ArrayList<>(Arrays.asList(300, 100)));
            assertNotices();
        }
        // Native ads hear theirs through the bid callback the core sets on each info.
        ADSuyiBidNotice notice = rec.nativeBid(platform + "-native-bid").getNotice();
        ShadowLog.clear();
        // These prices are doubles, yet the same check needs 150 and 300 in the log, so 1.5 and
        // 3.0 must be logged as 150 and 300.
        notice.sendWinNotice(new ArrayList<>(Arrays.asList(2.0, 1.5)));
        notice.sendLossNotice(1, new ArrayList<>(Arrays.asList(3.0, 1.0)));
        assertNotices();
    }

    /** A win notice naming the second price 150 cents, then a loss notice naming the winning 300. */
    private void assertNotices() {
        // The tag looked up depends on the platform; exactly two lines must be there, the win
        // first and then the loss.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(platform.equals("msad") ? "MeishuSdk" : "HXSdk");
        assertEquals(2, logs.size());
        assertTrue(logs.get(0).msg, logs.get(0).msg.startsWith("win notice") && logs.get(0).msg.contains("150"));
        assertTrue(logs.get(1).msg, logs.get(1).msg.startsWith("loss notice") && logs.get(1).msg.contains("300"));
    }
}
