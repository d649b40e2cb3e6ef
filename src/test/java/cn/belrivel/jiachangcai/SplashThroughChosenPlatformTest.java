/*
 * Walks through the first start for a given platform. The platform is written both to preferences
 * under KEY_ONLY_SUPPORT_PLATFORM and to the static ADPlatform. The consent dialog is then
 * accepted, and the SplashActivity it started is built and watched, first for that platform's
 * labelled ad and then for finishing into MainActivity. forgetChoice clears the static field after
 * each test, while each test writes the preference itself.
 */
package cn.belrivel.jiachangcai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import cn.belrivel.jiachangcai.server.RecipeServer;
import cn.zalretro.adsuyi.adapter.AdRecorder;

import com.welnotix.base.util.SPUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** With a platform saved as the home tab's chooser saves it, the start's splash ad comes through that platform. */
@RunWith(RobolectricTestRunner.class)
public class SplashThroughChosenPlatformTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class; both tests rely on it.
        RecipeServer.start();
    }

    @After
    public void forgetChoice() {
        ADSuyiADManager.ADPlatform = "";
    }

    @Test
    public void msadSplashShowsThenTheMainScreenOpens() {
        splashThenMain("msad", "广告 · 美数开屏");
    }

    @Test
    public void welbetiaSplashShowsThenTheMainScreenOpens() {
        splashThenMain("welbetia", "广告 · HX开屏");
    }

    private void splashThenMain(String platform, String label) {
        // Both the stored preference and the static field carry the platform before consent is
        // given.
        SPUtil.putString(ADSuyiADManager.KEY_ONLY_SUPPORT_PLATFORM, platform);
        ADSuyiADManager.ADPlatform = platform;
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(PrivacyDescActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.until(() -> true);
        // getNextStartedActivity removes the intent from Robolectric's queue, so the call at the
        // end sees the activity started after this one.
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        View decor = splashActivity.getWindow().getDecorView();
        // Each test passes its own label text, so a splash served by the wrong platform fails
        // here.
        assertTrue("the " + platform + " splash shows", Idle.until(() -> AdRecorder.findText(decor, label) != null));
        assertTrue("the splash ends", Idle.until(() -> {
            // The poll advances 500 milliseconds at a time, so the splash's timed work gets to run
            // between checks.
            Idle.forMillis(500);
            return splashActivity.isFinishing();
        }));
        Intent main = shadowOf(app).getNextStartedActivity();
        // Once finished, the splash must have started MainActivity.
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
