/*
 * Exercises four list screens that share BaseRecipeListActivity. Each check calls a screen's start
 * method on the host, and open turns the intent that call started into a built activity of the
 * named class, then waits until its recycler view has rows. shown taps the first row and packs the
 * title, row count and opened recipe id into one string, so each screen is checked with a single
 * comparison. The paging test drives one list's SmartRefreshLayout to load more until the server
 * has no pages left, then refreshes back to the first page.
 */
package cn.belrivel.jiachangcai.classify;

import static cn.belrivel.jiachangcai.classify.Screens.count;
import static cn.belrivel.jiachangcai.classify.Screens.started;
import static cn.belrivel.jiachangcai.classify.Screens.text;
import static cn.belrivel.jiachangcai.classify.Screens.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.BaseRecipeListActivity;
import cn.belrivel.jiachangcai.classify.activity.RecipeClassifyListActivity;
import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivity;
import cn.belrivel.jiachangcai.classify.activity.RecipeRecommendListActivity;
import cn.belrivel.jiachangcai.home.activity.JiaChangCaiActivity;
import cn.belrivel.jiachangcai.home.activity.RecipeAlbumDetailActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecipeListsTest {

    private Activity host;

    @Before
    public void setUp() {
        Screens.startServer();
        host = Screens.host();
    }

    /** Builds the screen its start method asked for and waits for its first rows. */
    private BaseRecipeListActivity open() {
        // open depends on a start call having just been made on host.
        Intent intent = started(host);
        Class<? extends BaseRecipeListActivity> cls;
        try {
            // The screen class is read from the intent; asSubclass throws ClassCastException if it
            // does not extend BaseRecipeListActivity.
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(BaseRecipeListActivity.class);
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion instead of a checked exception.
            throw new AssertionError(e);
        }
        BaseRecipeListActivity activity = Robolectric.buildActivity(cls, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        until(() -> count(rv) > 0);
        return activity;
    }

    /** The screen's title, its row count, and the recipe the first row opens. */
    private String shown(BaseRecipeListActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        Screens.tapRow(rv, 0);
        Intent detail = started(activity);
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The fields are joined with single spaces: title, then row count, then recipe id, for
        // example "4" rows and recipe "1001".
        return text(activity.getWindow().getDecorView(), R.id.tvTitle) + " " + count(rv) + " " + detail.getStringExtra(RecipeDetailActivity.EXTRA_RECIPE_ID);
    }

    @Test
    public void eachListShowsItsRecipesAndOpensTheDetail() {
        // Each start call is followed by its own open, because open reads the intent that this
        // call started.
        RecipeClassifyListActivity.start(host, "7136465", "早餐", "首页");
        assertEquals("早餐 4 1001", shown(open()));
        RecipeRecommendListActivity.start(host, "latest");
        assertEquals("最新菜谱 4 1009", shown(open()));
        JiaChangCaiActivity.start(host, 1);
        assertEquals("100道家常菜 4 1001", shown(open()));
        RecipeAlbumDetailActivity.start(host, "a02");
        assertEquals("下饭硬菜 3 1003", shown(open()));
    }

    @Test
    public void loadingMoreAppendsTheNextPagesUntilNoneIsLeft() {
        JiaChangCaiActivity.start(host, 1);
        BaseRecipeListActivity activity = open();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = activity.findViewById(R.id.mSmartRefreshLayout);
        refresh.autoLoadMore();
        // The first load more grows the list from 4 to 7 rows, one more page of 3.
        until(() -> count(rv) == 7 && !refresh.isLoading());
        refresh.autoLoadMore();
        until(() -> !refresh.isLoading());
        // The second load more adds nothing, leaving 7 rows.
        assertEquals(7, count(rv));
        // the list is at its end: no further request starts
        assertEquals(false, refresh.autoLoadMore());

        // Refreshing replaces the appended pages with the first page's 4 rows.
        refresh.autoRefresh();
        until(() -> count(rv) == 4);
    }
}
