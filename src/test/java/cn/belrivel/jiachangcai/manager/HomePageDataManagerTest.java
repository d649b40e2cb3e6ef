/*
 * Tests HomePageDataManager's album preload against the local RecipeServer. setUp starts the
 * server, initialises the HTTP client again and uses reflection to null the singleton's private
 * static instance, so every test gets a new manager. deliveredAlbums sets a listener only after
 * the request has been made and waits until something is delivered. The tests check that results
 * still arrive after the requesting activity has finished, that a second preload replaces the
 * first, and that a failure is reported once.
 */
package cn.belrivel.jiachangcai.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.belrivel.jiachangcai.Idle;
import cn.belrivel.jiachangcai.home.model.bean.HomeDataResponse;
import cn.belrivel.jiachangcai.server.RecipeServer;
import cn.belrivel.jiachangcai.server.ServerDown;

import com.welnotix.base.http.HttpManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePageDataManagerTest {

    @Before
    public void setUp() throws Exception {
        RecipeServer.start();
        // The client is initialised again after the server has been started.
        HttpManager.getInstance().init();
        Field instance = HomePageDataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null target sets the static field, so getInstance() builds a new manager.
        instance.set(null, null);
    }

    /** The album names the manager hands to a listener set now, or "failed: …". */
    private static List<String> deliveredAlbums() {
        List<String> delivered = new ArrayList<>();
        // Success adds each album name; failure adds a single "failed: " entry with the message.
        HomePageDataManager.getInstance().setAlbumListListener(new HomePageDataManager.AlbumListListener() {
            @Override
            public void onSuccess(List<HomeDataResponse.ListBean> list) {
                for (HomeDataResponse.ListBean album : list) {
                    delivered.add(album.getName());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                delivered.add("failed: " + msg);
            }
        });
        // Returns as soon as the list is not empty; later callbacks can still add to the same
        // list.
        Idle.until(() -> !delivered.isEmpty());
        return delivered;
    }

    @Test
    public void preloadOutlivesASplashThatFinishedFirst() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity is finished before the request is made, not after.
        splash.finish();
        HomePageDataManager.getInstance().getAlbumList(splash, null);

        List<String> delivered = deliveredAlbums();
        assertEquals("十分钟快手早餐", delivered.get(0));
        assertEquals(10, delivered.size());
    }

    @Test
    public void aSecondPreloadReplacesTheFirst() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        HomePageDataManager.getInstance().getAlbumList(splash, null);
        assertEquals(10, deliveredAlbums().size());
        // Still 10 and not 20: the second result takes the place of the first and is not appended
        // to it.
        HomePageDataManager.getInstance().getAlbumList(splash, null);
        assertEquals(10, deliveredAlbums().size());
    }

    @Test
    public void aFailedPreloadIsReportedOnce() throws Exception {
        ServerDown.during(() -> {
            // A null activity is accepted here.
            HomePageDataManager.getInstance().getAlbumList(null, null);
            List<String> delivered = deliveredAlbums();
            // The extra wait gives a second delivery time to arrive; a size of 1 proves onFailed
            // ran only once.
            Idle.forMillis(500);
            assertEquals(1, delivered.size());
            assertEquals("failed: 未知异常", delivered.get(0));
        });
    }
}
