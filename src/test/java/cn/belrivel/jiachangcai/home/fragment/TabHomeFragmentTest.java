/*
 * Exercises the home tab as MainActivity starts it, against the local RecipeServer, which is
 * started once for the class. startHome copies the splash: from a short-lived activity it asks
 * HomePageDataManager for hot recipes and albums, finishes that activity, then builds MainActivity
 * and returns its TabHomeFragment. names and adRows read the adapter's AdItemBean rows and tell
 * content rows from ad rows. The tests cover the first fill with feed ads, the novel banner,
 * refresh and load more, and an ad-platform choice that survives a fresh load of ADSuyiADManager.
 * tearDown resets the static ADPlatform after every test so that one test's choice does not carry
 * into the next.
 */
package cn.belrivel.jiachangcai.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrivel.jiachangcai.ADSuyiADManager;
import cn.belrivel.jiachangcai.Idle;
import cn.belrivel.jiachangcai.MainActivity;
import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.Screens;
import cn.belrivel.jiachangcai.classify.bean.RecommendRecipeListBean;
import cn.belrivel.jiachangcai.home.model.bean.HomeDataResponse;
import cn.belrivel.jiachangcai.manager.HomePageDataManager;
import cn.belrivel.jiachangcai.server.RecipeServer;
import cn.belrivel.jiachangcai.support.entity.AdItemBean;
import cn.belrivel.jiachangcai.support.event.InitEvent;
import cn.zalretro.adsuyi.novel.NovelActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabHomeFragmentTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before all tests in the class, not before each one.
        RecipeServer.start();
    }

    @After
    public void tearDown() {
        // ADPlatform is static and the platform test changes it, so it is reset after each test.
        ADSuyiADManager.ADPlatform = "";
    }

    /** The main screen after the splash's preload, as the app starts it. */
    private static TabHomeFragment startHome() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        // Both preloads are requested with the splash as context before MainActivity exists, so
        // the home tab has to pick up data that was already asked for.
        HomePageDataManager.getInstance().getHotRecipeList(splash);
        HomePageDataManager.getInstance().getAlbumList(splash, null);
        // The splash is finished before MainActivity is built; the manager's results must still
        // reach the home tab.
        splash.finish();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Idle.until(() -> true);
        // Searches MainActivity's fragments and throws if none of them is the home tab.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabHomeFragment) {
                return (TabHomeFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The names of the content rows (type 0) of a list, ad rows left out. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Every row of both lists is an AdItemBean, so the cast holds for content and ad rows
        // alike.
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            AdItemBean<?> item = (AdItemBean<?>) row;
            if (item.getItemType() == 0) {
                // Album rows carry HomeDataResponse.ListBean, and hot-recipe rows carry
                // RecommendRecipeListBean.ListBean.
                Object bean = item.getItem();
                names.add(bean instanceof HomeDataResponse.ListBean
                        ? ((HomeDataResponse.ListBean) bean).getName()
                        : ((RecommendRecipeListBean.ListBean) bean).getName());
            }
        }
        return names;
    }

    /** The positions of the ad rows of the album list. */
    private static List<Integer> adRows(RecyclerView list) {
        List<Integer> rows = new ArrayList<>();
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            // Every row that is not TYPE_ITEM counts as an ad; the index is its position among all
            // rows, ads included.
            if (((AdItemBean<?>) data.get(i)).getItemType() != AdItemBean.TYPE_ITEM) {
                rows.add(i);
            }
        }
        return rows;
    }

    @Test
    public void homeIsFilledFromTheRecipeServerWithFeedAdsAmongTheAlbums() {
        // the user agreed to the privacy terms: the ad SDKs start
        EventBus.getDefault().post(new InitEvent());
        TabHomeFragment home = startHome();
        RecyclerView hot = home.getView().findViewById(R.id.mRvHotRecipe);
        // Waits for ten albums, four hot recipes and at least one ad row; assertTrue fails if
        // Idle.until gives up first.
        assertTrue(Idle.until(() -> names(home.mRvHome).size() == 10 && names(hot).size() == 4
                && !adRows(home.mRvHome).isEmpty()));
        assertEquals(Arrays.asList("红烧肉", "番茄炒蛋", "宫保鸡丁", "麻婆豆腐"), names(hot));
        assertEquals("十分钟快手早餐", names(home.mRvHome).get(0));
        // msad, the first platform, fetches one ad: it goes after the second album
        assertEquals(Arrays.asList(2), adRows(home.mRvHome));
    }

    @Test
    public void novelBannerOpensTheNovelPageAndIsTracked() {
        EventBus.getDefault().post(new InitEvent());
        TabHomeFragment home = startHome();
        // Laying out the list creates its views, so that ivNovel can be found inside mRvHome.
        Screens.layOut(home.mRvHome);
        // The event count before the click makes index `before` the first event recorded by the
        // click.
        int before = MobclickAgent.getEvents().size();
        home.mRvHome.findViewById(R.id.ivNovel).performClick();
        Intent next;
        // MainActivity may already have started other activities, so the queue is drained until
        // NovelActivity appears or the queue is empty.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !NovelActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull("the novel page opens", next);
        assertEquals("novel_entrance_click", MobclickAgent.getEvents().get(before).id);
    }

    @Test
    public void refreshReplacesTheAlbumsAndLoadMoreAppendsUntilTheEnd() {
        TabHomeFragment home = startHome();
        // No InitEvent is posted here; the test waits only for the ten albums.
        Idle.until(() -> names(home.mRvHome).size() == 10);
        List<String> first = names(home.mRvHome);

        assertTrue(home.mSmartRefreshLayout.autoRefresh());
        assertTrue(Idle.until(() -> !home.mSmartRefreshLayout.isRefreshing()));
        // A refresh loads the first page again and replaces the rows instead of adding to them.
        assertEquals(first, names(home.mRvHome));

        assertTrue(home.mSmartRefreshLayout.autoLoadMore());
        assertTrue(Idle.until(() -> !home.mSmartRefreshLayout.isLoading()));
        // 14 = the first 10 albums plus the 4 on the next page, appended after the first ten.
        assertEquals(14, names(home.mRvHome).size());
        assertEquals(first, names(home.mRvHome).subList(0, 10));

        // the page after the last album is empty: loading ends and no more is asked for
        assertTrue(home.mSmartRefreshLayout.autoLoadMore());
        assertTrue(Idle.until(() -> !home.mSmartRefreshLayout.isLoading()));
        assertEquals(14, names(home.mRvHome).size());
        // Once the empty page has been seen, autoLoadMore refuses to start again.
        assertFalse(home.mSmartRefreshLayout.autoLoadMore());
    }

    @Test
    public void platformChoiceSurvivesARestart() throws Exception {
        TabHomeFragment home = startHome();
        // The label shows the default choice before anything is picked.
        assertEquals("广告定向：全部", home.tvSupportOnlyAd.getText().toString());
        home.tvSupportOnlyAd.performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = chooser.getListView();
        // The click position is the index of "ksad" in platforms_zh, so the test follows the
        // array's order.
        int ksad = Arrays.asList(home.getResources().getStringArray(R.array.platforms_zh)).indexOf("ksad");
        // Passes the item's view, position and id, as a real tap would.
        items.performItemClick(items.getAdapter().getView(ksad, null, items), ksad, ksad);
        assertEquals("广告定向：ksad", home.tvSupportOnlyAd.getText().toString());

        // a new process loads ADSuyiADManager afresh; the next home tab shows the restored choice
        assertEquals("ksad", freshlyLoaded(ADSuyiADManager.class).getField("ADPlatform").get(null));
        // The live class, which the app code uses, is given the restored value, as a restart would
        // do, before a new home tab is started.
        ADSuyiADManager.ADPlatform = (String) freshlyLoaded(ADSuyiADManager.class).getField("ADPlatform").get(null);
        assertEquals("广告定向：ksad", startHome().tvSupportOnlyAd.getText().toString());
    }

    /** The class defined again by a loader of its own, so that its static state starts anew. */
    private static Class<?> freshlyLoaded(Class<?> type) throws Exception {
        // The class file's resource path, made from the binary name, e.g.
        // cn/belrivel/jiachangcai/ADSuyiADManager.class.
        String resource = type.getName().replace('.', '/') + ".class";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = type.getClassLoader().getResourceAsStream(resource)) {
            // getResourceAsStream returns null if the class file cannot be found, which would fail
            // here.
            in.transferTo(bytes);
        }
        byte[] code = bytes.toByteArray();
        // This loader defines the target class itself from the copied bytes and delegates every
        // other name to the original loader, so only the target's statics are new.
        ClassLoader loader = new ClassLoader(type.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.equals(type.getName())) {
                    return defineClass(name, code, 0, code.length);
                }
                return super.loadClass(name, resolve);
            }
        };
        // Passing true runs the static initialisers of the new copy.
        return Class.forName(type.getName(), true, loader);
    }
}
