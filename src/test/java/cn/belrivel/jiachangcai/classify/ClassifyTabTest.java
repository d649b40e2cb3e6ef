/*
 * Hosts the category tab in a bare FragmentActivity and checks its grid against the server. The
 * cases are: cached categories under KEY shown first, then replaced by the server's answer and
 * cached again; the grid's span widths and its banner slot; the search entry; and refilling after
 * the activity is recreated. addTab adds a fresh fragment tagged "tab", and that tag is what lets
 * the recreate test find the restored instance. row reads items straight from the
 * BaseQuickAdapter, so the assertions check data rather than views.
 */
package cn.belrivel.jiachangcai.classify;

import static cn.belrivel.jiachangcai.classify.Screens.count;
import static cn.belrivel.jiachangcai.classify.Screens.started;
import static cn.belrivel.jiachangcai.classify.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.bean.RecipeTagAdapterBean;
import cn.belrivel.jiachangcai.classify.fragment.TabRecipeClassifyFragment;
import cn.ellarex.ui.NewSearchActivityV2;
import cn.ellarex.util.SPUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClassifyTabTest {

    /**
     * The preference key the tab reads its cached categories from and writes the server's answer
     * back to.
     */
    private static final String KEY = "KEY_CLASSIFY_DATA";
    /** 3 titles and 9 tags on the server. */
    private static final int SERVER_ROWS = 12;

    private ActivityController<FragmentActivity> controller;

    @Before
    public void setUp() {
        Screens.startServer();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    private TabRecipeClassifyFragment addTab() {
        TabRecipeClassifyFragment fragment = new TabRecipeClassifyFragment();
        // commitNow creates the fragment's view before returning, so grid() can be called on the
        // result right away.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "tab").commitNow();
        return fragment;
    }

    private static RecyclerView grid(TabRecipeClassifyFragment fragment) {
        return fragment.getView().findViewById(R.id.mRv);
    }

    private static RecipeTagAdapterBean row(RecyclerView grid, int position) {
        // Title rows and tag rows are both RecipeTagAdapterBean items: a title row answers
        // getTitle and a tag row carries its tag in getBean.
        return (RecipeTagAdapterBean) ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getItem(position);
    }

    @Test
    public void showsTheCachedCategoriesFirstThenTheServersWhichAreCached() {
        // The cache holds one title with one tag, which the grid shows as 2 rows: the title row,
        // then the tag row.
        SPUtil.putString(KEY, "[{\"name\":\"缓存分类\",\"list\":[{\"id\":\"301\",\"name\":\"番茄\",\"imageid\":\"t301\"}]}]");
        RecyclerView grid = grid(addTab());
        // Checked right after adding, before any wait, so these rows can only have come from the
        // cache.
        assertEquals(2, count(grid));
        assertEquals("缓存分类", row(grid, 0).getTitle());

        until(() -> count(grid) == SERVER_ROWS);
        assertEquals("一日三餐", row(grid, 0).getTitle());
        assertEquals("早餐", row(grid, 1).getBean().getName());
        // The server's answer has replaced the cached contents as well as the grid.
        assertTrue(SPUtil.getString(KEY).contains("一日三餐"));
    }

    @Test
    public void titlesSpanTheGridAndTheThirdHoldsTheBanner() {
        RecyclerView grid = grid(addTab());
        until(() -> count(grid) == SERVER_ROWS);
        Screens.layOut(grid);
        // The usable width excludes the padding; title rows fill it and tag rows take a quarter,
        // so for example 400 usable pixels give tag rows of 100, with a tolerance of 1 for
        // rounding.
        int width = grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
        ViewGroup first = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flContainer);
        // Position 8 holds the third title, as the next assertion checks; the first title's
        // container stays empty while this one holds exactly one child, the banner.
        ViewGroup third = grid.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.flContainer);
        assertEquals("食材", row(grid, 8).getTitle());
        assertEquals(0, first.getChildCount());
        assertEquals(1, third.getChildCount());
        assertEquals(width, grid.findViewHolderForAdapterPosition(0).itemView.getWidth());
        assertEquals(width / 4, grid.findViewHolderForAdapterPosition(1).itemView.getWidth(), 1);
    }

    @Test
    public void theSearchBoxOpensTheSearch() {
        TabRecipeClassifyFragment fragment = addTab();
        fragment.getView().findViewById(R.id.mTvSearch).performClick();
        assertEquals(NewSearchActivityV2.class.getName(), started(controller.get()).getComponent().getClassName());
    }

    @Test
    public void aRecreatedTabFillsItsGridAgain() {
        RecyclerView grid = grid(addTab());
        until(() -> count(grid) == SERVER_ROWS);
        // recreate destroys and rebuilds the activity, and the fragment manager restores the tab
        // under its "tab" tag, so a new instance must be looked up instead of reusing the old
        // fragment.
        controller.recreate();
        TabRecipeClassifyFragment restored = (TabRecipeClassifyFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tab");
        RecyclerView again = grid(restored);
        // Checked without waiting: the restored tab must have all its rows as soon as the recreate
        // returns.
        assertEquals(SERVER_ROWS, count(again));
        // pulling to refresh fetches again and ends the refresh
        SmartRefreshLayout refresh = restored.getView().findViewById(R.id.mSmartRefreshLayout);
        refresh.autoRefresh();
        until(() -> !refresh.isRefreshing());
        // A finished refresh leaves the same 12 rows, not a second copy appended.
        assertEquals(SERVER_ROWS, count(again));
    }
}
