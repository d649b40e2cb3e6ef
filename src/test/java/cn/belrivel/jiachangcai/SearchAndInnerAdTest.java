/*
 * Drives the home tab hosted in a bare FragmentActivity. Each test taps a view on the tab, checks
 * which activity that tap started, builds that activity from the captured intent and polls its ad
 * container. The chosen ad platform lives in the static ADSuyiADManager.ADPlatform, which
 * forgetChoice resets after every test so a choice cannot carry over. The cases covered are the
 * search banner with no chosen platform, the search banner with one chosen platform, and the inner
 * ad list, whose three rows must each show an ad.
 */
package cn.belrivel.jiachangcai;

import static cn.belrivel.jiachangcai.classify.Screens.count;
import static cn.belrivel.jiachangcai.classify.Screens.started;
import static cn.belrivel.jiachangcai.classify.Screens.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrivel.jiachangcai.classify.Screens;
import cn.belrivel.jiachangcai.home.fragment.TabHomeFragment;
import cn.belrivel.jiachangcai.support.event.InitEvent;
import cn.zalretro.adsuyi.adapter.AdRecorder;
import cn.ellarex.ui.NewSearchActivityV2;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchAndInnerAdTest {

    private FragmentActivity host;
    private TabHomeFragment home;

    @Before
    public void setUp() {
        Screens.startServer();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home = new TabHomeFragment();
        // commitNow runs the transaction synchronously, so home.getView() is already non-null when
        // a test calls open.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
    }

    @After
    public void forgetChoice() {
        // ADPlatform is static and outlives this test instance; clearing it here makes the next
        // test start with no choice.
        ADSuyiADManager.ADPlatform = "";
    }

    /** Taps the home tab's view and returns what it started. */
    private Intent open(int id, Class<?> screen) {
        home.getView().findViewById(id).performClick();
        // Checking the component before returning fails the test at the tap if it opened a
        // different screen, instead of later when the caller builds the activity.
        Intent intent = started(host);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void searchFromTheHomeTabHidesTheBannerWhenTheAdFails() {
        // The captured intent is handed to buildActivity, so the search screen gets the same
        // extras the home tab put on it.
        NewSearchActivityV2 search = Robolectric.buildActivity(NewSearchActivityV2.class, open(R.id.mTvSearch, NewSearchActivityV2.class)).setup().get();
        View banner = search.findViewById(R.id.flContainer);
        // no ad platform is set up before the user agrees to the privacy terms: the request fails
        until(() -> banner.getVisibility() == View.GONE);
    }

    @Test
    public void searchShowsTheKsadBannerWhenKsadIsChosen() {
        // the user agreed to the privacy terms (the ad SDKs start) and chose ksad on the home tab
        EventBus.getDefault().post(new InitEvent());
        // Chosen before the search screen is built, so the choice is already in place when that
        // screen sets up.
        ADSuyiADManager.ADPlatform = "ksad";
        NewSearchActivityV2 search = Robolectric.buildActivity(NewSearchActivityV2.class, open(R.id.mTvSearch, NewSearchActivityV2.class)).setup().get();
        ViewGroup banner = search.findViewById(R.id.flContainer);
        // ksad's banner: its material's description and a close label
        until(() -> {
            TextView label = AdRecorder.findText(banner, "广告");
            // Visibility and text must hold in the same poll; the lookup can return null while the
            // ad has not arrived, hence the null check.
            return banner.getVisibility() == View.VISIBLE && label != null && label.getText().toString().equals("广告");
        });
    }

    @Test
    public void innerAdListFromTheHomeTabHasOneAdRowPerServerPosition() {
        InnerAdListActivity list = Robolectric.buildActivity(InnerAdListActivity.class, open(R.id.im_inner_ad, InnerAdListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rl_innerpage);
        // The first wait is only for three rows; layOut then gives them bounds so
        // findViewHolderForAdapterPosition can return holders for positions 0 to 2.
        until(() -> count(rows) == 3);
        Screens.layOut(rows);
        until(() -> {
            // Laid out again on every poll, because an ad that arrives later changes the rows and
            // their holders.
            Screens.layOut(rows);
            for (int i = 0; i < 3; i++) {
                View row = rows.findViewHolderForAdapterPosition(i).itemView;
                ViewGroup ad = row.findViewById(R.id.fl_inner_ad_container);
                // A row passes only with its ad container visible, holding exactly one child, and
                // its placeholder gone; any failing row returns false and the poll repeats.
                if (ad.getVisibility() != View.VISIBLE || ad.getChildCount() != 1
                        || row.findViewById(R.id.v_inner_ad_placeholder).getVisibility() != View.GONE) {
                    return false;
                }
            }
            return true;
        });
    }
}
