/*
 * Checks that PermissionListActivity lists three permissions, each row's cbSwitch selected only
 * while that permission is granted. The test grants CAMERA on the application shadow, then pauses
 * and resumes the activity so it reads the grants again, and lays the list out afresh before
 * reading any row. Rows are found with getChildAt, which matches the adapter position only because
 * the tall layout shows all three rows from the top.
 */
package cn.belrivel.jiachangcai.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrivel.jiachangcai.PermissionListActivity;
import cn.belrivel.jiachangcai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The permission list: one row per permission showing its grant, each opening the app settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionListActivityTest {

    @Test
    public void rowsShowTheGrantsAgainOnResumeAndOpenTheSettings() {
        ActivityController<PermissionListActivity> controller = Robolectric.buildActivity(PermissionListActivity.class).setup();
        PermissionListActivity activity = controller.get();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Row 2 is the camera row, as its title check below shows; nothing is granted yet, so it
        // is off.
        assertFalse(row(rv, 2).findViewById(R.id.cbSwitch).isSelected());

        // granted in the settings, then back on the screen
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Resuming is what makes the screen read the grants again; without it the rows would keep
        // their old state.
        controller.pause().resume();
        layout(rv);
        assertEquals("允许相机权限的访问", ((TextView) row(rv, 2).findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(row(rv, 2).findViewById(R.id.cbSwitch).isSelected());
        // Only the camera grant changed, so row 0 stays off.
        assertFalse(row(rv, 0).findViewById(R.id.cbSwitch).isSelected());

        // Tapping a row opens the system's app details settings, since a permission can only be
        // granted there.
        row(rv, 0).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    private static View row(RecyclerView rv, int position) {
        layout(rv);
        return rv.getChildAt(position);
    }

    /**
     * Measures exactly 1080 by 1920 pixels, tall enough for all three rows to be laid out as
     * children.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }
}
