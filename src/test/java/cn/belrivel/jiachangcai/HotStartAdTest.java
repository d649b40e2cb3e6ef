/*
 * Drives MainActivity through leave-and-return cycles under Robolectric against the RecipeServer.
 * A return that should load an interstitial is expected to add one DefaultLoadingDialog to the
 * shown dialogs. Because AppRestartAdManager is one shared instance, setUp resets its private
 * fields by reflection before each test. leaveAndComeBackAfter backdates the recorded leave time
 * instead of waiting. Together the tests pin the twenty-second threshold, the screen-off path, and
 * a destroyed screen not blocking the next interstitial.
 */
package cn.belrivel.jiachangcai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.belrivel.jiachangcai.ad.AppRestartAdManager;
import cn.belrivel.jiachangcai.server.RecipeServer;
import cn.belrivel.jiachangcai.support.event.InitEvent;
import cn.zalretro.adsuyi.adapter.AdRecorder;

import com.welnotix.base.widget.dialog.DefaultLoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The interstitial the application arms for a return to the app (AppRestartAdManager, set up at start). */
@RunWith(RobolectricTestRunner.class)
public class HotStartAdTest {

    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void startServer() {
        RecipeServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // the manager is one per process; earlier tests' activities were never stopped
        for (String flag : new String[]{"isReadyHotRestart", "isScreenOff"}) {
            Field field = AppRestartAdManager.class.getDeclaredField(flag);
            field.setAccessible(true);
            field.set(AppRestartAdManager.getInstance(), false);
        }
        Field started = AppRestartAdManager.class.getDeclaredField("startActivityNum");
        started.setAccessible(true);
        started.set(AppRestartAdManager.getInstance(), 0);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Idle.until with a condition that is already true runs exactly one pass of the main
        // looper, flushing work posted during setup.
        Idle.until(() -> true);
    }

    private static int loadingDialogsShown() {
        int n = 0;
        // getShownDialogs keeps every dialog shown during the test, so the counts asserted below
        // are cumulative.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof DefaultLoadingDialog) {
                n++;
            }
        }
        return n;
    }

    /** The manager reads the wall clock, so the time away is set back on its record of the leave. */
    private void leaveAndComeBackAfter(long millis) throws Exception {
        main.pause().stop();
        Field left = AppRestartAdManager.class.getDeclaredField("preHotRestartTime");
        left.setAccessible(true);
        // For example, 21_000 places the leave 21 s ago, past the twenty-second mark the test
        // names, while 5_000 stays under it.
        left.set(AppRestartAdManager.getInstance(), System.currentTimeMillis() - millis);
        main.restart().resume();
        Idle.until(() -> true);
    }

    /** Whether a shown dialog holds a view with exactly this text. */
    private static boolean dialogShows(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView found = d.isShowing() ? AdRecorder.findText(d.getWindow().getDecorView(), text) : null;
            if (found != null && found.getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    @After
    public void forgetChoice() {
        // ADSuyiADManager.ADPlatform is static, so the chosen platform is cleared here to keep it
        // from reaching the next test.
        ADSuyiADManager.ADPlatform = "";
    }

    @Test
    public void backAfterTwentySecondsShowsTheChosenPlatformsInterstitial() throws Exception {
        // the user agreed (the ad SDKs start) and chose noah on the home tab
        EventBus.getDefault().post(new InitEvent());
        ADSuyiADManager.ADPlatform = "noah";
        Idle.until(() -> true);
        leaveAndComeBackAfter(5_000);
        // Five seconds away is under the threshold, so no loading dialog appears; 21 s is over it
        // and adds exactly one.
        assertEquals(0, loadingDialogsShown());
        leaveAndComeBackAfter(21_000);
        assertEquals(1, loadingDialogsShown());
        // Idle.until polls up to 500 times with 20 ms sleeps, so the ad view has about ten seconds
        // to appear.
        assertTrue("noah's interstitial shows", Idle.until(() -> dialogShows("广告 · 插屏")));
    }

    @Test
    public void backAfterTheScreenWasOffLoadsAnInterstitial() throws Exception {
        // After a screen-off broadcast, the test expects a return after only 1 s to load an
        // interstitial, well under the time threshold.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Idle.until(() -> true);
        leaveAndComeBackAfter(1_000);
        assertEquals(1, loadingDialogsShown());
    }

    @Test
    public void anInterstitialStillLoadingWhenItsScreenIsDestroyedDoesNotStopTheNextOne() throws Exception {
        EventBus.getDefault().post(new InitEvent());
        ADSuyiADManager.ADPlatform = "noah";
        Idle.until(() -> true);
        // back after 21 s, and the screen is rotated before the ad has come
        main.pause().stop();
        Field left = AppRestartAdManager.class.getDeclaredField("preHotRestartTime");
        left.setAccessible(true);
        left.set(AppRestartAdManager.getInstance(), System.currentTimeMillis() - 21_000);
        main.restart().resume();
        // This is asserted before any idling, so the count reflects what the resume did at once,
        // while the ad is still loading.
        assertEquals(1, loadingDialogsShown());
        main.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Idle.until(() -> true);
        leaveAndComeBackAfter(21_000);
        // A second dialog shows that the first, unfinished load did not keep the manager from
        // starting another.
        assertEquals(2, loadingDialogsShown());
    }
}
