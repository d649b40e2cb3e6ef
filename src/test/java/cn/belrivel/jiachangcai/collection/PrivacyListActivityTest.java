/*
 * Drives the three switches of PrivacyListActivity. The recipe switch shows the inverse of the
 * stored KEY_BTN_RECIPE flag: turning it off stores true, and a fresh screen reads that back as
 * off. The push switch follows NotifyAndPermissionSdk's push flag in both directions. The ad
 * switch follows the coarse-location grant: with the grant in place, a tap turns it on once the
 * main looper runs, and a tap while it is on opens the app details settings for this package.
 */
package cn.belrivel.jiachangcai.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import cn.belrivel.jiachangcai.PrivacyListActivity;
import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.utils.SPManager;

import com.admobile.android.manage.notify.NotifyAndPermissionSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The three switches of the push and recommendation settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyListActivityTest {

    @Test
    public void recipeSwitchStoresItsInverseAndPushSwitchGoesToTheSdk() {
        // The SDK push flag is set before the screen is built so that the push switch starts out
        // on.
        NotifyAndPermissionSdk.instance().setEnableUmengPush(true);
        PrivacyListActivity activity = Robolectric.buildActivity(PrivacyListActivity.class).setup().get();
        View recipe = activity.findViewById(R.id.btn_recipe);
        View push = activity.findViewById(R.id.btn_message);
        assertTrue(recipe.isSelected());
        assertTrue(push.isSelected());

        recipe.performClick();
        assertFalse(recipe.isSelected());
        // With the switch now off, the stored flag reads true, so stored and shown values are
        // opposites.
        assertTrue(SPManager.getInstance().getBoolean(PrivacyListActivity.KEY_BTN_RECIPE));

        push.performClick();
        assertFalse(push.isSelected());
        // Each push tap sets the SDK flag to the switch's new state.
        assertFalse(NotifyAndPermissionSdk.instance().isEnableUmengPush());
        push.performClick();
        assertTrue(NotifyAndPermissionSdk.instance().isEnableUmengPush());

        // a fresh screen reads the stored recipe switch back
        PrivacyListActivity again = Robolectric.buildActivity(PrivacyListActivity.class).setup().get();
        // A new screen shows the recipe switch off because it reads the stored true.
        assertFalse(again.findViewById(R.id.btn_recipe).isSelected());
    }

    @Test
    public void adSwitchAsksForLocationOrOpensTheAppSettingsOnceGranted() {
        PrivacyListActivity activity = Robolectric.buildActivity(PrivacyListActivity.class).setup().get();
        View ad = activity.findViewById(R.id.btn_ad);
        assertFalse(ad.isSelected());

        // Granting first makes the tap below take the granted branch, so no permission request is
        // shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.findViewById(R.id.llAdRecommend).performClick();
        // Running the main looper applies the switch change the tap queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isSelected());

        activity.findViewById(R.id.llAdRecommend).performClick();
        // A tap while the switch is already on opens the system settings page for this package.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}
