package cn.belrivel.jiachangcai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.DebouncingOnClickListener;

import cn.belrivel.jiachangcai.server.RecipeServer;
import cn.belrivel.jiachangcai.support.event.ChangeTabEvent;

import com.umeng.analytics.MobclickAgent;
import com.welnotix.base.widget.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;
    private NoScrollViewPager pager;
    private ViewGroup tabs;

    @BeforeClass
    public static void startServer() {
        RecipeServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // butterknife re-enables clicks through a post that an earlier test's looper may have dropped
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Idle.until(() -> true);
        pager = main.findViewById(R.id.mViewPager);
        tabs = main.findViewById(R.id.mBottomTabLayout);
    }

    /** The ids of the events tracked since the given count of events. */
    private static List<String> eventsSince(int from) {
        List<String> ids = new ArrayList<>();
        List<MobclickAgent.Event> all = MobclickAgent.getEvents();
        for (MobclickAgent.Event e : all.subList(from, all.size())) {
            ids.add(e.id);
        }
        return ids;
    }

    @Test
    public void tappingATabShowsItsPageAndTracksIt() {
        assertEquals(3, tabs.getChildCount());
        assertEquals(0, pager.getCurrentItem());
        int before = MobclickAgent.getEvents().size();
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        tabs.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Arrays.asList("home_bottom_tab_menu_classify_click_count", "home_bottom_tab_home_click_count",
                "home_pv_and_uv"), eventsSince(before));
    }

    @Test
    public void changeTabEventSelectsTheTabByTitle() {
        EventBus.getDefault().post(new ChangeTabEvent("菜谱分类"));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        EventBus.getDefault().post(new ChangeTabEvent("看小说"));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void homeAllRecipesIconSwitchesToTheClassifyTab() {
        main.findViewById(R.id.ivAll).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void maskHidesOnTap() {
        View mask = main.findViewById(R.id.main_mc);
        assertEquals(View.VISIBLE, mask.getVisibility());
        mask.performClick();
        assertEquals(View.GONE, mask.getVisibility());
    }
}
