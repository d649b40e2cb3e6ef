/*
 * Starts MainActivity from a host and finds its category tab among the fragment manager's
 * fragments. From there, each step takes the intent the previous screen started and builds the
 * next activity from it: the category list, then the recipe detail, then the third page of the
 * detail's pager. On that page the collect button is pressed after a login. Every state the test
 * depends on is reached through until polls rather than checked once.
 */
package cn.belrivel.jiachangcai.classify;

import static cn.belrivel.jiachangcai.classify.Screens.count;
import static cn.belrivel.jiachangcai.classify.Screens.started;
import static cn.belrivel.jiachangcai.classify.Screens.text;
import static cn.belrivel.jiachangcai.classify.Screens.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.belrivel.jiachangcai.MainActivity;
import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.RecipeClassifyListActivity;
import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivity;
import cn.belrivel.jiachangcai.classify.fragment.TabRecipeClassifyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user's way from the main screen's category tab to collecting a related recipe. */
@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {

    @Test
    public void categoryTagToListToDetailToRelatedRecipeCollected() {
        Screens.startServer();
        Activity host = Screens.host();
        MainActivity.start(host, null);
        // MainActivity.start only launches an intent and Robolectric does not create the activity
        // itself, so it is built here from the captured intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(host)).setup().get();
        TabRecipeClassifyFragment tab = null;
        // The loop keeps the last TabRecipeClassifyFragment found among the main screen's
        // fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabRecipeClassifyFragment) {
                tab = (TabRecipeClassifyFragment) f;
            }
        }
        RecyclerView grid = tab.getView().findViewById(R.id.mRv);
        // 12 rows is the full category grid as the server serves it.
        until(() -> count(grid) == 12);

        // 晚餐
        Screens.tapRow(grid, 3);
        // Tapping row 3 started the category list, and its intent carries what the list needs to
        // load.
        Intent listIntent = started(main);
        RecipeClassifyListActivity list = Robolectric.buildActivity(RecipeClassifyListActivity.class, listIntent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        until(() -> count(rows) > 0);

        // 红烧肉 (1003): related 1004, 1008, 1005
        Screens.tapRow(rows, 0);
        Intent detailIntent = started(list);
        // The first row's recipe id travels as EXTRA_RECIPE_ID; 1003 is the recipe whose related
        // recipes make up the pager's other pages.
        assertEquals("1003", detailIntent.getStringExtra(RecipeDetailActivity.EXTRA_RECIPE_ID));
        RecipeDetailActivity detail = Robolectric.buildActivity(RecipeDetailActivity.class, detailIntent).setup().get();
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // 4 pages: recipe 1003 itself plus its three related recipes.
        until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(2);
        // Matches the tag form FragmentPagerAdapter uses; position 2 is the second related recipe,
        // 1008.
        String tag = "android:switcher:" + R.id.viewPager + ":2";
        until(() -> {
            Fragment f = detail.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null && count(f.getView().findViewById(R.id.recyclerView)) > 0;
        });
        View page = detail.getSupportFragmentManager().findFragmentByTag(tag).getView();

        // Logged in before the click, so collecting goes to the server instead of opening the
        // login screen.
        Screens.login("13900000003");
        page.findViewById(R.id.itv_collected).performClick();
        // The label is polled because it changes only after the collect request completes.
        until(() -> text(page, R.id.itv_collected).equals("已收藏"));
    }
}
