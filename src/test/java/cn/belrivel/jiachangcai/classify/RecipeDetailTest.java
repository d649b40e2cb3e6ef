/*
 * Opens the detail screen for recipe 1003 through open, which builds it from the intent
 * RecipeDetailActivity.start produced and waits for the pager's adapter. Pages are then read
 * through page, which finds a page's fragment by the pager's switcher tag and waits until its step
 * list has rows. collection asks CollectionApi directly for the logged-in user's collected ids, so
 * tests check the server side of the collect button and not just its label. Each test that logs in
 * uses its own number, and the last test opens an id the server does not know.
 */
package cn.belrivel.jiachangcai.classify;

import static cn.belrivel.jiachangcai.classify.Screens.count;
import static cn.belrivel.jiachangcai.classify.Screens.started;
import static cn.belrivel.jiachangcai.classify.Screens.text;
import static cn.belrivel.jiachangcai.classify.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.belrivel.jiachangcai.HomeCookApplication;
import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivity;
import cn.belrivel.jiachangcai.classify.bean.RecipeDetailBean;
import cn.belrivel.jiachangcai.classify.bean.RecommendRecipeListBean;
import cn.belrivel.jiachangcai.support.api.CollectionApi;
import cn.belrivel.jiachangcai.support.widget.dialog.CollectionHintDialog;
import cn.ellarex.util.SPUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.widget.CustomVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecipeDetailTest {

    private RecipeDetailActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() {
        Screens.startServer();
    }

    /** Opens the detail of recipe 1003 (related: 1004, 1008, 1005) the way the home tab does. */
    private void open() {
        Activity host = Screens.host();
        RecipeDetailActivity.start(host, "1003", "首页推荐");
        activity = Robolectric.buildActivity(RecipeDetailActivity.class, started(host)).setup().get();
        pager = activity.findViewById(R.id.viewPager);
        until(() -> pager.getAdapter() != null);
    }

    /** The page's root view once its recipe is shown. */
    private View page(int position) {
        until(() -> {
            // The tag is built from position on each poll, so the same helper finds any page once
            // the pager has created its fragment.
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
            return f != null && f.getView() != null && count(f.getView().findViewById(R.id.recyclerView)) > 0;
        });
        // Looked up again after the wait, because the lambda cannot hand the fragment out.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    private List<String> collection() {
        List<String> ids = new ArrayList<>();
        // A one-element array lets the callbacks, which run later, set a flag the until lambda can
        // read; a plain local could not be assigned from inside an anonymous class.
        boolean[] done = new boolean[1];
        // Built with a null activity because no screen owns this request.
        CollectionApi.getCollectionList(null, new BaseSubscriber<RecommendRecipeListBean>((Activity) null, 0) {
            @Override
            public void onSuccess(RecommendRecipeListBean bean) {
                for (RecommendRecipeListBean.ListBean b : bean.getData()) {
                    ids.add(b.getId());
                }
                done[0] = true;
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failure also sets done, so the wait ends with whatever ids were gathered, here
                // none.
                done[0] = true;
            }
        });
        until(() -> done[0]);
        return ids;
    }

    @Test
    public void pagesFromTheRecipeToItsRelatedOnes() {
        open();
        // 1003 plus its three related recipes make 4 pages.
        assertEquals(4, pager.getAdapter().getCount());
        View first = page(0);
        RecyclerView steps = first.findViewById(R.id.recyclerView);
        // Recipe 1003 shows three step rows.
        assertEquals(3, count(steps));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ivPlay).getVisibility());
        // the one-time swipe hint has run and is remembered
        assertTrue(SPUtil.getBoolean("HAS_SHOW_RECIPE_DETAIL_TRANSLATION"));

        // Page 1 is the first related recipe, 1004.
        pager.setCurrentItem(1);
        View second = page(1);
        RecyclerView secondSteps = second.findViewById(R.id.recyclerView);
        RecipeDetailBean.StepsBean step = (RecipeDetailBean.StepsBean) ((BaseQuickAdapter<?, ?>) secondSteps.getAdapter()).getData().get(0);
        assertEquals("豆腐切块，盐水焯烫。", step.getContent());
        // The application-wide static detailScrollPage follows the pager's current page, which is
        // 1 after this swipe.
        assertEquals(1, HomeCookApplication.detailScrollPage);

        // Tapping play reveals the video view and gives it this page's video, whose url ends with
        // the recipe id 1004.
        second.findViewById(R.id.ivPlay).performClick();
        CustomVideoView video = second.findViewById(R.id.mVideoView);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertTrue(video.url.endsWith("video/1004.mp4"));
    }

    @Test
    public void collectingAsksForLoginFirstThenTogglesOnTheServer() {
        open();
        pager.setCurrentItem(1);
        View page = page(1);
        View collect = page.findViewById(R.id.itv_collected);
        collect.performClick();
        // Not logged in yet, so the tap must start the login screen instead of collecting.
        assertEquals("cn.belrivel.jiachangcai.collection.activity.LoginActivity", started(activity).getComponent().getClassName());

        // A fresh number per test keeps this user's collection apart from the other tests' users.
        Screens.login("13900000001");
        collect.performClick();
        until(() -> text(page, R.id.itv_collected).equals("已收藏"));
        // Asked of the server, so this shows the collect call reached it and not only that the
        // label changed.
        assertTrue(collection().contains("1004"));

        // A second tap toggles back: both the label and the server's list must drop 1004.
        collect.performClick();
        until(() -> text(page, R.id.itv_collected).equals("收藏"));
        assertFalse(collection().contains("1004"));
    }

    @Test
    public void backOffersTheCollectionHintOnceAndItCollects() {
        // Logged in before opening, so the hint's collect action can act straight away.
        Screens.login("13900000002");
        open();
        View page = page(0);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CollectionHintDialog);
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // tv_useful collects page 0's recipe, 1003, and leaves the screen open.
        dialog.findViewById(R.id.tv_useful).performClick();
        until(() -> text(page, R.id.itv_collected).equals("已收藏"));
        assertTrue(collection().contains("1003"));
        assertFalse(activity.isFinishing());

        // The hint is offered only once, so the second back press finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownRecipeShowsTheEmptyStateAndNoPages() {
        Activity host = Screens.host();
        RecipeDetailActivity.start(host, "9999", "首页推荐");
        activity = Robolectric.buildActivity(RecipeDetailActivity.class, started(host)).setup().get();
        // The empty text is read from the base library's resources, so the check does not depend
        // on its wording.
        String empty = activity.getString(com.welnotix.base.R.string.base_status_empty);
        until(() -> shadowOf(activity.getWindow().getDecorView()).innerText().contains(empty));
        // An unknown recipe leaves the pager without an adapter, so it has no pages.
        assertEquals(null, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter());
    }
}
