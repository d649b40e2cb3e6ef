package cn.zalretro.adsuyi.adapter.jadyun;

import static cn.zalretro.adsuyi.adapter.AdRecorder.adView;
import static cn.zalretro.adsuyi.adapter.AdRecorder.findText;
import static cn.zalretro.adsuyi.adapter.AdRecorder.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.belrivel.jiachangcai.ADSuyiADManager;
import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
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

    private AdRecorder rec;

    @Before
    public void setUp() {
        rec = new AdRecorder("jadyun");
    }

    @Test
    public void splashShowsInTheAppsContainerIsClickedAndSkippedOrEndsAfterItsTime() {
        ADSuyiSplashAd splash = new ADSuyiSplashAd(rec.activity);
        splash.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        splash.setListener(rec.splash());
        splash.loadOnly("jd-splash-1");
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
        second.loadOnly("jd-splash-2");
        idle();
        second.showSplash(rec.root);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(second.getCountDownTime()));
        assertEquals(Arrays.asList("receive", "expose", "close"), rec.events);
    }

    @Test
    public void nativeFeedAdNeedsAWidthThenShowsAsTheAppsListShowsIt() {
        Fragment fragment = rec.fragment();
        ADSuyiNativeAd noWidth = new ADSuyiNativeAd(fragment);
        noWidth.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        noWidth.setLocalExtraParams(new ADSuyiExtraParams.Builder().adSize(new ADSuyiAdSize(0)).build());
        noWidth.setListener(rec.nativeAd());
        noWidth.loadAd("jd-native-0");
        idle();
        assertEquals(Arrays.asList("failed -1"), rec.events);

        rec.events.clear();
        ADSuyiNativeAd nativeAd = new ADSuyiNativeAd(fragment);
        nativeAd.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        nativeAd.setLocalExtraParams(new ADSuyiExtraParams.Builder().adSize(new ADSuyiAdSize(600)).build());
        nativeAd.setListener(rec.nativeAd());
        nativeAd.loadAd("jd-native-1");
        idle();
        assertEquals(Arrays.asList("receive"), rec.events);
        ADSuyiNativeExpressAdInfo info = (ADSuyiNativeExpressAdInfo) rec.infos.get(0);
        FrameLayout holder = new FrameLayout(rec.activity);
        rec.root.addView(holder);
        ADSuyiViewUtil.addAdViewToAdContainer(holder, info.getNativeExpressAdView(holder));
        info.render(holder);
        assertEquals(600, adView(holder).getLayoutParams().width);
        adView(holder).performClick();
        findText(holder, "关闭").performClick();
        assertEquals(Arrays.asList("receive", "expose", "renderSuccess", "click", "close"), rec.events);
        assertEquals(0, holder.getChildCount());
    }

    @Test
    public void selfRenderNativeAdReportsExposeClickAndClose() {
        ADSuyiNativeAd nativeAd = new ADSuyiNativeAd(rec.fragment());
        nativeAd.setListener(rec.nativeAd());
        new NativeAdLoader().loadAd(nativeAd, new ADSuyiAdapterParams(ADSuyiSdk.getInstance().getPlatform("jadyun"),
                "jd-native-2", new ADSuyiPlatformPosId("jd-native-2", ADSuyiPlatformPosId.RENDER_NATIVE, null), 1),
                nativeAd.getListener());
        idle();
        ADSuyiNativeFeedAdInfo info = (ADSuyiNativeFeedAdInfo) rec.infos.get(0);
        assertEquals("广告", info.getTitle());
        FrameLayout card = new FrameLayout(rec.activity);
        Button cta = new Button(rec.activity);
        TextView close = new TextView(rec.activity);
        card.addView(cta);
        card.addView(close);
        info.registerViewForInteraction(card, cta);
        info.registerCloseView(close);
        rec.root.addView(card);
        cta.performClick();
        close.performClick();
        assertEquals(Arrays.asList("receive", "expose", "click", "close"), rec.events);
    }
}
