package cn.belrivel.jiachangcai.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.welnotix.base.base.BaseApplication;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A return to the app after the screen went off asks for the scene-4 interstitial; with no ad
 * platform initialised the request fails, and the loading dialog shown meanwhile goes away again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AppRestartAdManagerTest {

    @Test
    public void returnAfterScreenOffWithoutPlatformDismissesTheLoading() throws Exception {
        // The manager is a process singleton: start from a fresh one, as a new process would.
        Field instance = AppRestartAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppRestartAdManager.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop();

        controller.restart();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(loading.isShowing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
