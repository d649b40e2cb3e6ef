/*
 * Runs one test over three platforms in turn, reusing the server and the InitEvent posted once at
 * its start. For each platform, ADPlatform is set before a fresh SplashActivity is built and the
 * main looper is drained. The ad view inside the splash container is then checked before the skip
 * text is clicked.
 */
package cn.belrivel.jiachangcai.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import cn.belrivel.jiachangcai.ADSuyiADManager;
import cn.belrivel.jiachangcai.MainActivity;
import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.SplashActivity;
import cn.belrivel.jiachangcai.classify.Screens;
import cn.belrivel.jiachangcai.support.event.InitEvent;
import cn.zalretro.adsuyi.adapter.AdRecorder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's splash screen with each splash-serving platform of jadyun, gromore and baidu chosen in
 * the platform chooser: the network's splash shows in the screen, and skipping it opens the home.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashPlatformsTest {

    @Test
    public void eachPlatformsSplashShowsOnTheSplashScreenAndSkippingItOpensTheHome() {
        Screens.startServer();
        EventBus.getDefault().post(new InitEvent());
        for (String platform : new String[]{"jadyun", "gromore", "baidu"}) {
            ADSuyiADManager.ADPlatform = platform;
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Runs the main-thread work that setup posted before the container is searched.
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup container = splash.findViewById(R.id.rl_ad_splash);
            // Every assertion carries the platform name as its message, so a failure names the
            // platform.
            assertNotNull(platform, AdRecorder.adView(container));
            // The splash must still be open while its ad shows; only the skip click may finish it.
            assertTrue(platform, !splash.isFinishing());

            AdRecorder.findText(container, "跳过").performClick();
            assertTrue(platform, splash.isFinishing());
            Intent home = shadowOf(splash).getNextStartedActivity();
            assertEquals(platform, MainActivity.class.getName(), home.getComponent().getClassName());
        }
    }
}
