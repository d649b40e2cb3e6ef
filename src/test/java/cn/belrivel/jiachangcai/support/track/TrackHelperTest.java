/*
 * Checks that TrackHelper hands its events to the analytics agent with their attributes, and that
 * an event with a null id adds nothing.
 */
package cn.belrivel.jiachangcai.support.track;

import static org.junit.Assert.assertEquals;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackHelperTest {

    @Test
    public void eventsReachTheAnalyticsAgentWithTheirAttributes() {
        // The agent's event list may already hold entries from earlier work, so the size taken
        // here is the offset of the new events.
        int before = MobclickAgent.getEvents().size();

        TrackHelper.typeTrack(TrackHelper.CLASS_CATEGORY_CLICK, "家常菜");
        TrackHelper.track("novel_entrance_click");
        TrackHelper.typeTrack(null, "dropped");

        List<MobclickAgent.Event> events = MobclickAgent.getEvents();
        // Only two of the three calls add an event; the typeTrack with a null id is the one left
        // out.
        assertEquals(before + 2, events.size());
        assertEquals("class_category_click", events.get(before).id);
        // A typed event carries its value under the key "type"; a plain track call carries an
        // empty map.
        assertEquals(Collections.singletonMap("type", "家常菜"), events.get(before).attributes);
        assertEquals("novel_entrance_click", events.get(before + 1).id);
        assertEquals(Collections.emptyMap(), events.get(before + 1).attributes);
    }
}
