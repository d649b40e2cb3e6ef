/*
 * Checks that BottomTabLayout asks its listener before changing the selection. The listener gets
 * the new and old positions and their view holders, and only a true return marks the new tab
 * selected and clears the old one. The first selection reports old position -1 and a null old
 * holder.
 */
package com.welnotix.base.widget.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomTabLayoutTest {

    @Test
    public void tappedTab_reachesTheListener_andIsSelectedOnlyWhenAccepted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomTabLayout layout = new BottomTabLayout(activity);
        layout.addTab(new BottomTab<>(android.R.drawable.star_on, android.R.drawable.star_off, "首页", "home"));
        layout.addTab(new BottomTab<>(android.R.drawable.star_on, android.R.drawable.star_off, "收藏", "collect"));
        final List<String> calls = new ArrayList<>();
        // A one-element array lets the lambda read a flag that the test changes later.
        final boolean[] accept = {true};
        final BottomTabLayout.ViewHolder[] holders = new BottomTabLayout.ViewHolder[2];
        layout.setOnItemSelectedListener((position, oldPosition, oldHolder, newHolder) -> {
            calls.add(position + "<-" + oldPosition);
            holders[0] = oldHolder;
            holders[1] = newHolder;
            return accept[0];
        });

        layout.setSelected(0);
        assertNull(holders[0]);
        BottomTabLayout.ViewHolder home = holders[1];
        assertTrue(home.itemView.isSelected());

        // A tap on the second child goes through the same listener as setSelected.
        layout.getChildAt(1).performClick();
        assertSame(home, holders[0]);
        assertEquals("collect", holders[1].tab.getData());
        assertTrue(holders[1].itemView.isSelected());
        assertFalse(home.itemView.isSelected());

        accept[0] = false;
        // Refused: the click still reaches the listener, logged as "0<-1", but the home tab stays
        // unselected.
        layout.getChildAt(0).performClick();
        assertFalse(home.itemView.isSelected());
        assertEquals(List.of("0<--1", "1<-0", "0<-1"), calls);
    }
}
