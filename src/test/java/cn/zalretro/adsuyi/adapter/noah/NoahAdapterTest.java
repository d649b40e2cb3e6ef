/*
 * Exercises the noah adapter through splash, banner, native express, self-render, interstitial and
 * reward video ads, plus the bidding notices that are passed on to the network. setUp runs the
 * main looper until noah's init has landed before any test loads, and each test then compares
 * AdRecorder's event list in order. Bidding is checked from the outside: the network writes its
 * notices to the log under the NoahSdk tag, and notices() reads them back out of ShadowLog. Ad
 * views are found through the placeholder creative's labels, and dialogRoot reaches the
 * interstitial and reward views through the most recent dialog's window.
 */
package cn.zalretro.adsuyi.adapter.noah;

import static cn.zalretro.adsuyi.adapter.AdRecorder.findText;
import static cn.zalretro.adsuyi.adapter.AdRecorder.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBaseLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.bid.ADSuyiBidResponsed;
import cn.zalretro.adsuyi.adapter.AdRecorder;

import com.elravo.api.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The noah adapter reached as the app reaches it: the app starts the ad SDK, "noah" is picked in
 * the platform chooser, and the app's ad objects load each ad type, show it, and report its
 * clicks and closes; each ad passes the core's bidding notices on to the network.
 */
@RunWith(RobolectricTestRunner.class)
public class NoahAdapterTest {

    /**
     * Rebuilt in setUp for each test.
     */
    private AdRecorder rec;

    @Before
    public void setUp() {
        // The user agrees to the privacy terms: the app starts the ad SDK; noah reports its init
        // later on the main thread. Then "noah" is picked in the platform chooser.
        rec = new AdRecorder("noah");
        // Runs the main looper so noah's queued init report is delivered; the inited-platform
        // check below depends on it.
        idle();
        assertTrue(ADSuyiSdk.getInstance().getInitedPlatforms(RuntimeEnvironment.getApplication()).containsKey("noah"));
    }

    @Test
    public void splashIsShownClickedAndClosesWhenItsTimeIsOverOrWhenSkipped() {
        // Loading alone yields only receive; expose comes after showSplash places the splash in a
        // container.
        ADSuyiSplashAd splashAd = rec.loadSplash("noah-splash");
        assertEquals(List.of("receive"), rec.events);

        splashAd.showSplash(rec.root);
        idle();
        adView(rec.root).performClick();
        // Six seconds of main-looper time let the splash close on its timer; the earlier click
        // adds click but does not close it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("receive", "expose", "click", "close"), rec.events);

        // A second splash in its own container, ended by the "跳过" label instead of the timer,
        // reports no click.
        rec.events.clear();
        FrameLayout second = new FrameLayout(rec.activity);
        rec.root.addView(second);
        rec.loadSplash("noah-splash-2").showSplash(second);
        idle();
        findText(second, "跳过").performClick();
        idle();
        assertEquals(List.of("receive", "expose", "close"), rec.events);
    }

    @Test
    public void bannerIsDrawnFromTheAdapterLayoutShownClickedAndClosed() {
        FrameLayout bannerContainer = new FrameLayout(rec.activity);
        rec.root.addView(bannerContainer);
        rec.loadBanner(bannerContainer, "noah-banner", new ADSuyiAdSize(640, 100));
        // The banner's views come from the adapter's own layout, so they are looked up by resource
        // id rather than by text.
        TextView title = bannerContainer.findViewById(R.id.adsuyi_noah_banner_title);
        assertEquals("广告", title.getText().toString());
        // The asked height of 100 is kept as the banner's layout height.
        assertEquals(100, bannerContainer.getChildAt(0).getLayoutParams().height);
        title.performClick();
        // The close view from the same layout ends the banner; idle delivers what that click
        // queued.
        bannerContainer.findViewById(R.id.adsuyi_noah_im_close).performClick();
        idle();
        assertEquals(List.of("receive", "expose", "click", "close"), rec.events);
    }

    @Test
    public void nativeExpressAndSelfRenderAdsAreShownClickedAndClosed() {
        // Null size and a count of 1: the single express info is expected at infos index 0.
        rec.loadNative("noah-native", null, 1);
        // As BaseAdItemQuickAdapter.setExpressAd does it.
        ADSuyiNativeExpressAdInfo express = (ADSuyiNativeExpressAdInfo) rec.infos.get(0);
        FrameLayout itemContainer = new FrameLayout(rec.activity);
        rec.root.addView(itemContainer);
        itemContainer.addView(express.getNativeExpressAdView(itemContainer));
        express.render(itemContainer);
        idle();
        adView(itemContainer).performClick();
        findText(itemContainer, "关闭").performClick();
        idle();
        assertEquals(List.of("receive", "expose", "click", "close"), rec.events);

        // Cleared so the self-render part is compared on its own.
        rec.events.clear();
        ADSuyiNativeFeedAdInfo info = rec.loadSelfRender(new NativeAdLoader(), "noah-native-2");
        assertEquals("广告", info.getTitle());
        assertEquals("查看详情", info.getCtaText());
        // The platform icon is a drawable resource id that the activity can resolve.
        assertNotNull(rec.activity.getDrawable(info.getPlatformIcon()));
        // As BaseAdItemQuickAdapter.setNativeAd does it: the card is wrapped in the network's frame
        // in its own place.
        FrameLayout card = new FrameLayout(rec.activity);
        FrameLayout media = new FrameLayout(rec.activity);
        TextView cta = new TextView(rec.activity);
        TextView close = new TextView(rec.activity);
        card.addView(media);
        card.addView(cta);
        card.addView(close);
        rec.root.addView(card);
        // The media view is built for the media frame and added to it.
        media.addView(info.getMediaView(media));
        info.registerViewForInteraction(card, cta);
        info.registerCloseView(close);
        idle();
        // After registration, the card's parent is the network's NativeAdView, which sits in root
        // where the card was.
        assertTrue(card.getParent() instanceof NativeAdView);
        assertEquals(rec.root, card.getParent().getParent());
        cta.performClick();
        close.performClick();
        assertEquals(List.of("receive", "expose", "click", "close"), rec.events);
        // Release unwraps the card, which goes back to being a direct child of root.
        info.release();
        assertEquals(rec.root, card.getParent());
    }

    @Test
    public void aSelfRenderAdBoundToAnotherCardLeavesTheFirstCardAndShowsItsMediaInTheSecond() {
        // The same info is registered on two cards in turn, as a recycled row would bind it.
        ADSuyiNativeFeedAdInfo info = rec.loadSelfRender(new NativeAdLoader(), "noah-native-2");
        // As a recycled list row binds the same ad to another holder's card.
        FrameLayout[] cards = new FrameLayout[2];
        FrameLayout[] medias = new FrameLayout[2];
        // Each pass builds a card holding a media frame, adds it to root, puts the ad's media view
        // in that frame and registers the card; the second registration happens while the first
        // card is still wrapped.
        for (int i = 0; i < 2; i++) {
            cards[i] = new FrameLayout(rec.activity);
            medias[i] = new FrameLayout(rec.activity);
            cards[i].addView(medias[i]);
            rec.root.addView(cards[i]);
            medias[i].addView(info.getMediaView(medias[i]));
            info.registerViewForInteraction(cards[i]);
        }
        // The first card is back under root, only the second is wrapped in a NativeAdView, and the
        // media label is now found under the second media frame.
        assertEquals(rec.root, cards[0].getParent());
        assertTrue(cards[1].getParent() instanceof NativeAdView);
        assertNotNull(findText(medias[1], "广告 · 媒体"));
    }

    @Test
    public void eachAdPassesItsWinAtTheSecondPriceAndItsLossOnToTheNetwork() {
        // The core's notices: 99 marks a win; the list holds the bids, highest first.
        List<String> expected = new ArrayList<>();
        // For each bid loader: a win (99) with [180, 120] is passed on at 120, the second bid; a
        // win with the single bid [150] is expected to go out as 100; a notice with code 1 and
        // [300, 100] is a loss with reason 1 and highestPrice 300, the first bid.
        for (ADBaseLoader<?, ?, ?> loader : rec.bidLoaders("noah")) {
            loader.adapterBiddingCentResult(99, new ArrayList<>(Arrays.asList(180, 120)));
            loader.adapterBiddingCentResult(99, new ArrayList<>(Arrays.asList(150)));
            loader.adapterBiddingCentResult(1, new ArrayList<>(Arrays.asList(300, 100)));
            String slot = loader.getAdapterParams().getPosId();
            expected.add("win notice slot=" + slot + " price=120");
            expected.add("win notice slot=" + slot + " price=100");
            expected.add("loss notice slot=" + slot + " reason=1 highestPrice=300");
        }
        // notices() reads the NoahSdk log in write order, so loader order and the expected list
        // must match entry for entry.
        assertEquals(expected, notices());

        // Native ads hear theirs through the bid callback the core sets on each info.
        ShadowLog.clear();
        // The log was cleared just above, so only this native bid's notices are compared; it
        // reports a CPM of 1.0.
        ADSuyiBidResponsed response = rec.nativeBid("noah-native-bid");
        assertEquals(1.0, response.getCPM(), 0);
        // A win with [1.5, 0.8] goes out as price 80, the second price times 100; the loss at 250
        // goes out with reason 2 and highestPrice 250.
        response.getNotice().sendWinNotice(new ArrayList<>(Arrays.asList(1.5, 0.8)));
        response.getNotice().sendLossNotice(250, new ArrayList<>(Arrays.asList(2.5)));
        assertEquals(Arrays.asList("win notice slot=noah-native-bid price=80",
                "loss notice slot=noah-native-bid reason=2 highestPrice=250"), notices());
    }

    @Test
    public void interstitialIsShownClickedAndClosed() {
        // The interstitial reports ready after receive and before it is shown.
        rec.loadInterstitial("noah-interstitial");
        ((ADSuyiInterstitialAdInfo) rec.infos.get(0)).showInterstitial(rec.activity);
        idle();
        View decor = dialogRoot();
        adView(decor).performClick();
        findText(decor, "关闭").performClick();
        idle();
        assertEquals(List.of("receive", "ready", "expose", "click", "close"), rec.events);
        // After the close, the most recent dialog is no longer showing.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rewardVideoRewardsAfterPlayingThenCloses() {
        rec.loadReward("noah-reward");
        ((ADSuyiRewardVodAdInfo) rec.infos.get(0)).showRewardVod(rec.activity);
        idle();
        // Six seconds of main-looper time let playback finish, so videoComplete and reward come
        // before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        View decor = dialogRoot();
        adView(decor).performClick();
        findText(decor, "关闭").performClick();
        idle();
        assertEquals(List.of("receive", "expose", "videoComplete", "reward", "click", "close"), rec.events);
    }

    /** The bidding notices the network received. */
    private static List<String> notices() {
        // Keeps only NoahSdk log lines that contain "notice"; other lines under that tag are
        // ignored.
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NoahSdk")) {
            if (item.msg.contains("notice")) {
                list.add(item.msg);
            }
        }
        return list;
    }

    private static View dialogRoot() {
        // The latest dialog must exist and be showing; its decor view is the root that is searched
        // for the ad and close views.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** The network's placeholder creative: the view holding the "广告 · …" label. */
    private static View adView(View root) {
        // The view that holds the label found by findText is taken as the clickable creative.
        return (View) findText(root, "广告 ·").getParent();
    }
}
