/*
 * Follows the first start from end to end. Accepting PrivacyDescActivity's consent dialog must
 * store the agreement, start the ad SDK with the application, finish the privacy screen and start
 * SplashActivity. The splash is then built from that intent and polled until it finishes, after
 * which MainActivity must be the next started activity. nextStarted takes each launched intent
 * from the application's queue in order, and fails naming the expected screen when the queue is
 * empty.
 */
package cn.belrivel.jiachangcai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import cn.belrivel.jiachangcai.server.RecipeServer;
import cn.zalretro.adsuyi.ADSuyiSdk;

import com.welnotix.base.util.SPUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @BeforeClass
    public static void startServer() {
        RecipeServer.start();
    }

    /**
     * Reads from the application's shadow rather than an activity's, so launches from any screen
     * in the chain are seen; each call consumes one intent.
     */
    private static Intent nextStarted(Application app, Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void firstStartGoesFromConsentThroughTheSplashToTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyDescActivity privacy = Robolectric.buildActivity(PrivacyDescActivity.class).setup().get();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button is the consent; everything asserted next follows from this one
        // click.
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.until(() -> true);

        assertTrue(SPUtil.getBoolean(PrivacyDescActivity.AGREE_PRIVACY_DESC));
        // InitEvent reached the application, which started the ad SDK with itself
        assertSame(app, ADSuyiSdk.getInstance().getContext());
        assertTrue(privacy.isFinishing());
        // Consumed here so that the later nextStarted call sees MainActivity rather than this
        // splash intent again.
        Intent splash = nextStarted(app, SplashActivity.class);

        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        assertTrue("the splash ends", Idle.until(() -> {
            Idle.forMillis(500);
            return splashActivity.isFinishing();
        }));
        nextStarted(app, MainActivity.class);
    }
}
