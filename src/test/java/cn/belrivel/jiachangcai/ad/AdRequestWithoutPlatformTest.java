package cn.belrivel.jiachangcai.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.parting_soul.adadapter_controller.interstitial.BaseInterstitialAdStrategy;
import cn.parting_soul.adadapter_controller.support.AdManger;

import com.belrivel.adsdk.support.base.IEcokInterstitialAd;
import com.welnotix.base.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** With no ad platform initialised, an ad request ends in a load failure and nothing is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AdRequestWithoutPlatformTest {

    @Test
    public void sceneInterstitialFailsWithoutPlatform() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        BaseInterstitialAdStrategy ad = AdManger.getInterstitialAd(activity, 5);
        ad.setAdLoadResultCallback(new BaseInterstitialAdStrategy.OnAdLoadResultCallback() {
            @Override
            public void onAdReceive(IEcokInterstitialAd ad) {
                events.add("receive");
            }

            @Override
            public void onAdReady(IEcokInterstitialAd ad) {
                events.add("ready");
            }

            @Override
            public void onAdExpose(IEcokInterstitialAd ad) {
                events.add("expose");
            }

            @Override
            public void onAdClick(IEcokInterstitialAd ad) {
                events.add("click");
            }

            @Override
            public void onAdClose(IEcokInterstitialAd ad) {
                events.add("close");
            }

            @Override
            public void onAdLoadFailed(String message) {
                events.add("failed: " + message);
            }
        });
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("failed: ") && events.get(0).contains("-1001"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
