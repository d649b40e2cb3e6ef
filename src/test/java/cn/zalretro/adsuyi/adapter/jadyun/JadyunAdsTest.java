/*
 * Drives the jadyun adapter through the app's splash, native express and self-render ad objects
 * under Robolectric, with an AdRecorder collecting each ad's callbacks as plain event strings.
 * Each test loads an ad, places it under views beneath the recorder's root, clicks those views and
 * compares the recorded events in order, so an extra, missing or reordered callback fails the
 * test. The last test loads through a loader directly so that it can release the loader before the
 * result arrives.
 */
package cn.zalretro.adsuyi.adapter.jadyun;

import static cn.zalretro.adsuyi.adapter.AdRecorder.adView;
import static cn.zalretro.adsuyi.adapter.AdRecorder.findText;
import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.adapter.AdRecorder;
import cn.zalretro.adsuyi.adapter.jadyun.loader.NativeAdLoader;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** The JD network ("jadyun" in the platform chooser) through the app's own ad objects. */
@RunWith(RobolectricTestRunner.class)
public class JadyunAdsTest {

    /**
     * Rebuilt in setUp for each test, so events and infos never carry over between tests.
     */
    private AdRecorder rec;

    @Before
    public void setUp() {
        rec = new AdRecorder("jadyun");
    }

    @Test
    public void splashShowsInTheAppsContainerIsClickedAndSkippedOrEndsAfterItsTime() {
        // The splash length comes from the countdown a new ADSuyiSplashAd reports, so the timeout
        // path is given the same length the app's splash object uses; the final flag is passed to
        // the shared helper unchanged.
        rec.splashIsClickedAndSkippedOrTimesOut("jd", Duration.ofMillis(new ADSuyiSplashAd(rec.activity).getCountDownTime()),
                false);
    }

    @Test
    public void nativeFeedAdNeedsAWidthThenShowsAsTheAppsListShowsIt() {
        // A zero width is refused before any ad arrives: the only event is a failure with code -1.
        rec.loadNative("jd-native-0", new ADSuyiAdSize(0), 1);
        assertEquals(Arrays.asList("failed -1"), rec.events);

        // Cleared so the second load's events are compared on their own.
        rec.events.clear();
        rec.loadNative("jd-native-1", new ADSuyiAdSize(600), 1);
        assertEquals(Arrays.asList("receive"), rec.events);
        ADSuyiNativeExpressAdInfo info = (ADSuyiNativeExpressAdInfo) rec.infos.get(0);
        FrameLayout holder = new FrameLayout(rec.activity);
        rec.root.addView(holder);
        // The express view is attached to the holder first and render is called afterwards, in the
        // order the app's list uses.
        ADSuyiViewUtil.addAdViewToAdContainer(holder, info.getNativeExpressAdView(holder));
        info.render(holder);
        // The 600 asked for in ADSuyiAdSize becomes the ad view's layout width.
        assertEquals(600, adView(holder).getLayoutParams().width);
        adView(holder).performClick();
        findText(holder, "关闭").performClick();
        assertEquals(Arrays.asList("receive", "expose", "renderSuccess", "click", "close"), rec.events);
        // Closing removes the ad view, leaving the holder with no children.
        assertEquals(0, holder.getChildCount());
    }

    @Test
    public void selfRenderNativeAdReportsExposeClickAndClose() {
        ADSuyiNativeFeedAdInfo info = rec.loadSelfRender(new NativeAdLoader(), "jd-native-2");
        assertEquals("广告", info.getTitle());
        FrameLayout card = new FrameLayout(rec.activity);
        Button cta = new Button(rec.activity);
        TextView close = new TextView(rec.activity);
        card.addView(cta);
        card.addView(close);
        // The cta is registered as the clickable view inside the card, and the separate close view
        // is what reports close.
        info.registerViewForInteraction(card, cta);
        info.registerCloseView(close);
        rec.root.addView(card);
        cta.performClick();
        close.performClick();
        // One cta click and one close click each add exactly one event after receive and expose.
        assertEquals(Arrays.asList("receive", "expose", "click", "close"), rec.events);
    }

    @Test
    public void aSelfRenderAdReleasedWhileLoadingIsDroppedWhenItArrives() {
        // The loader is used directly rather than through loadSelfRender so that it can be
        // released between loadAd and delivery.
        NativeAdLoader loader = new NativeAdLoader();
        ADSuyiNativeAd ad = new ADSuyiNativeAd(rec.fragment());
        ad.setListener(rec.listener(ADSuyiNativeAdListener.class));
        // The parameters name the jadyun platform, the position id, a self-render position with no
        // extra data, and a count of 1.
        loader.loadAd(ad, new ADSuyiAdapterParams(ADSuyiSdk.getInstance().getPlatform("jadyun"), "jd-native-3",
                new ADSuyiPlatformPosId("jd-native-3", ADSuyiPlatformPosId.RENDER_NATIVE, null), 1), ad.getListener());
        // Released right after loadAd and before the main looper has run, so the result reaches a
        // loader that is already released.
        loader.release();
        // Once the queued work has run, the listener has heard nothing at all, not even a failure.
        AdRecorder.idle();
        assertEquals(Arrays.asList(), rec.events);
    }
}
