package cn.zalretro.adsuyi.adapter.ksad;

import static cn.zalretro.adsuyi.adapter.AdRecorder.findText;
import static cn.zalretro.adsuyi.adapter.AdRecorder.idle;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import cn.belrivel.jiachangcai.ADSuyiADManager;
import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.adapter.AdRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The Kuaishou network ("ksad" in the platform chooser) through the app's banner ad. */
@RunWith(RobolectricTestRunner.class)
public class KsadAdsTest {

    @Test
    public void bannerWaitsForTheSdkThenShowsInItsContainerIsClickedAndClosed() {
        AdRecorder rec = new AdRecorder("ksad");
        FrameLayout container = new FrameLayout(rec.activity);
        rec.root.addView(container);
        ADSuyiBannerAd banner = new ADSuyiBannerAd(rec.activity, container);
        banner.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        banner.setLocalExtraParams(new ADSuyiExtraParams.Builder().adSize(new ADSuyiAdSize(720, 90)).build());
        banner.setListener(rec.banner());
        banner.loadAd("4000001");
        idle();
        assertEquals(Arrays.asList("receive", "expose"), rec.events);
        View ad = container.getChildAt(0);
        // Height follows the asked shape: 720 / (720 / 90).
        assertEquals(720, ad.getLayoutParams().width);
        assertEquals(90, ad.getLayoutParams().height);
        ad.performClick();
        findText(container, "关闭").performClick();
        assertEquals(Arrays.asList("receive", "expose", "click", "close"), rec.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aPositionIdThatIsNoNumberFailsToTheApp() {
        AdRecorder rec = new AdRecorder("ksad");
        ADSuyiBannerAd banner = new ADSuyiBannerAd(rec.activity, rec.root);
        banner.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        banner.setListener(rec.banner());
        banner.loadAd("YOUR_BANNER_ID");
        idle();
        assertEquals(Arrays.asList("failed -1"), rec.events);
        assertEquals(0, rec.root.getChildCount());
    }
}
