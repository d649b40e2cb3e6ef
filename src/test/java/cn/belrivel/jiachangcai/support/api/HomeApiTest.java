/*
 * Checks HomeApi calls and the A/B-test client against the local recipe server. Each call's
 * callback is caught by a Recorder whose await() blocks until it fires, and the parsed body, code
 * or message is then compared with the server's fixtures. Paged lists are paged by last id:
 * passing the id of a page's last row returns the rows that follow it. The last test uses
 * ServerDown to point the client at a closed port and checks the network error that results.
 */
package cn.belrivel.jiachangcai.support.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.belrivel.jiachangcai.classify.bean.RecommendRecipeListBean;
import cn.belrivel.jiachangcai.home.model.bean.AlbumDetailBean;
import cn.belrivel.jiachangcai.home.model.bean.HomeDataResponse;
import cn.belrivel.jiachangcai.home.model.bean.InnerAdScenarioBean;
import cn.belrivel.jiachangcai.home.model.bean.InnerAdShowBean;
import cn.belrivel.jiachangcai.server.ServerDown;

import com.belrivel.mcabtest.MCABTestManager;
import com.parting_soul.http.net.disposables.Disposable;
import com.welnotix.base.entity.BaseResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeApiTest {

    @Before
    public void setUp() {
        // Called before every test.
        Recorder.startServer();
    }

    /**
     * Keeps the server's row order, so the assertions check order as well as membership.
     */
    private static List<String> ids(List<RecommendRecipeListBean.ListBean> rows) {
        List<String> out = new ArrayList<>();
        for (RecommendRecipeListBean.ListBean row : rows) {
            out.add(row.getId());
        }
        return out;
    }

    @Test
    public void updateMachineReportsTheDeviceTheInterceptorAdds() throws Exception {
        Recorder<BaseResponse> r = new Recorder<>(0);
        HomeApi.updateMachine(r);
        assertEquals("0", r.await().body.getState());
    }

    @Test
    public void hotRecipesAreTheFirstNumHotOnes() throws Exception {
        Recorder<RecommendRecipeListBean> r = new Recorder<>(0);
        HomeApi.getHotRecipe(4, r);
        List<RecommendRecipeListBean.ListBean> rows = r.await().body.getData();
        // The first four hot recipes, in the server's hot order and not in id order.
        assertEquals(Arrays.asList("1003", "1001", "1008", "1004"), ids(rows));
        assertEquals("红烧肉", rows.get(0).getName());
        assertEquals("老王的厨房", rows.get(0).getAuthorname());
        assertEquals("r1003", rows.get(0).getImageid());
        assertTrue(rows.get(0).isHasVideo());
    }

    @Test
    public void homeDataPagesAlbumsByLastIdAndRejectsAnUnknownOne() throws Exception {
        Recorder<HomeDataResponse> first = new Recorder<>(0);
        // A null last id asks for the first page.
        HomeApi.getHomeData(null, first);
        List<HomeDataResponse.ListBean> page = first.await().body.getList();
        assertEquals(10, page.size());
        assertEquals("十分钟快手早餐", page.get(0).getName());

        Recorder<HomeDataResponse> next = new Recorder<>(0);
        // Passing the tenth album's id continues at a11 with the last 4 albums, 14 in total.
        HomeApi.getHomeData(page.get(9).getId(), next);
        assertEquals("a11", next.await().body.getList().get(0).getId());
        assertEquals(4, next.body.getList().size());

        Recorder<HomeDataResponse> wrong = new Recorder<>(0);
        // An unknown last id is an error with code 1, not an empty page.
        HomeApi.getHomeData("nope", wrong);
        wrong.await();
        assertEquals(1, wrong.code);
        assertEquals("lastId 不存在", wrong.message);
    }

    @Test
    public void innerAdSwitchIsOpen() throws Exception {
        Recorder<InnerAdShowBean> r = new Recorder<>(0);
        HomeApi.getInnerAdShowStatus(r);
        assertEquals("open", r.await().body.getData());
    }

    @Test
    public void incentiveScenarioGivesThePositionIdsUnderTheDefaultCode() throws Exception {
        Recorder<InnerAdScenarioBean> r = new Recorder<>(200);
        HomeApi.getAdIncentiveScenario(r);
        // The incentive scenario returns three position ids.
        assertEquals(Arrays.asList("inner_pos_1001", "inner_pos_1002", "inner_pos_1003"), r.await().body.getData());
    }

    @Test
    public void latestRecipesComeNewestFirstInPages() throws Exception {
        Recorder<RecommendRecipeListBean> r = new Recorder<>(0);
        HomeApi.getLatestRecipeList(null, r);
        // The first page holds four recipes, newest first.
        assertEquals(Arrays.asList("1009", "1007", "1005", "1003"), ids(r.await().body.getData()));
        Recorder<RecommendRecipeListBean> next = new Recorder<>(0);
        // 1003 was the last id on the first page, so this page starts at 1001.
        HomeApi.getLatestRecipeList("1003", next);
        assertEquals(Arrays.asList("1001", "1002", "1008", "1004"), ids(next.await().body.getData()));
    }

    @Test
    public void jiaChangCaiPagesEndWithTheLastDishes() throws Exception {
        Recorder<RecommendRecipeListBean> r = new Recorder<>(0);
        // Only two dishes follow 1008, so this final page is short.
        HomeApi.getJiaChangCaiList("1008", r);
        assertEquals(Arrays.asList("1002", "1006"), ids(r.await().body.getData()));
    }

    @Test
    public void albumRecipesAreTheAlbumsOwn() throws Exception {
        Recorder<AlbumDetailBean> r = new Recorder<>(0);
        HomeApi.getAlbumRecipeList("a02", r);
        AlbumDetailBean.DataBean album = r.await().body.getData();
        assertEquals("下饭硬菜", album.getName());
        // Album a02 lists only its own three recipes, in the server's order.
        assertEquals(Arrays.asList("1003", "1004", "1008"), ids(album.getList()));
    }

    @Test
    public void abTestConfigGivesTheFeedEntrySwitch() throws Exception {
        // A one-element array lets the anonymous callback write a result that the test method can
        // read.
        final String[] answer = new String[1];
        MCABTestManager.getAbTestConfig("jcc_feed_v_ui", "1.0.0", false, new MCABTestManager.ABTestCallback() {
            @Override
            public void onStart(Disposable disposable) {
            }

            @Override
            public void onSuccess(String data) {
                answer[0] = data;
            }

            @Override
            public void onError(String msg) {
                answer[0] = "error " + msg;
            }
        });
        // Checks up to 500 times with 20 ms sleeps, about 10 s in all, draining the main looper
        // each time so callbacks posted to it can run; the loop stops as soon as a result is set.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The raw JSON string is compared exactly, so field order and spacing matter.
        assertEquals("{\"experiment_tag\":\"jcc_feed_v_ui\",\"experiment_variable\":\"open\"}", answer[0]);
    }

    @Test
    public void anUnreachableServerIsANetworkError() throws Exception {
        ServerDown.during(() -> {
            Recorder<InnerAdShowBean> r = new Recorder<>(0);
            HomeApi.getInnerAdShowStatus(r);
            r.await();
            // An unreachable server gives code -5000 and a network-error message, not an HTTP
            // status.
            assertEquals(-5000, r.code);
            assertEquals("网络异常", r.message);
        });
    }
}
