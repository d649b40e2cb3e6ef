/*
 * Drives the collection tab fragment inside a bare FragmentActivity under Robolectric, with Net
 * standing in for the server side. Before each test, setUp starts Net, attaches a new fragment and
 * drains the main looper so that view() can find the fragment's children. The tests move the tab
 * from logged out, to logged in through a posted LoginEvent, and back to logged out. At each step
 * they check which of the login panel and the collection frame is visible, and which activity the
 * host was asked to start.
 */
package cn.belrivel.jiachangcai.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivity;
import cn.belrivel.jiachangcai.collection.fragment.TabCollectionFragment;
import cn.belrivel.jiachangcai.support.event.LoginEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welnotix.base.entity.User;
import com.welnotix.base.manager.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The collection tab: the way to log in, then the user's collected recipes from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TabCollectionFragmentTest {

    /**
     * The host whose shadow records started activities; the login and detail intents are read from
     * here.
     */
    private FragmentActivity host;
    private TabCollectionFragment fragment;

    @Before
    public void setUp() throws Exception {
        // Net is started before any activity or fragment is created.
        Net.start();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new TabCollectionFragment();
        // commitNow attaches the fragment synchronously, so getView() is already non-null when
        // view() is called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs whatever main-thread work the attach posted before any test inspects the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loggedOutOffersLogin() {
        // With no user, the login panel is shown and the collection frame is hidden.
        assertEquals(View.VISIBLE, view(R.id.ll_login).getVisibility());
        assertEquals(View.GONE, view(R.id.fl_collection).getVisibility());
        view(R.id.tv_login).performClick();
        // getNextStartedActivity takes the intent off the queue, so each started activity is read
        // only once.
        Intent login = shadowOf(host).getNextStartedActivity();
        assertEquals("cn.belrivel.jiachangcai.collection.activity.LoginActivity", login.getComponent().getClassName());
    }

    @Test
    public void afterLoginShowsTheCollectionPageByPageAndOpensARecipe() throws Exception {
        // The account and its collection are set up on the Net side before the fragment hears of
        // the login.
        Net.login("13800000011");
        Net.collect("1001", "1002", "1003", "1004", "1005");
        // Only the posted event makes the fragment react; the test never calls into the fragment
        // directly.
        EventBus.getDefault().post(new LoginEvent());
        RecyclerView rv = (RecyclerView) view(R.id.mRv);
        // Five recipes are collected but only four arrive at first, so a page holds four rows.
        Net.await(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, view(R.id.ll_login).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.fl_collection).getVisibility());

        // newest first; the next page follows the last row
        ((SmartRefreshLayout) view(R.id.mSmartRefreshLayout)).autoLoadMore();
        // The second page brings the one remaining row: 4 + 1 = 5.
        Net.await(() -> rv.getAdapter().getItemCount() == 5);
        // RecyclerView creates row views only during layout, so an exact 1080x1920 measure and
        // layout is needed before getChildAt(0) returns a row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View first = rv.getChildAt(0);
        // The top row is the dish for id 1005, the last one collected, which shows that the order
        // is newest first.
        assertEquals("清炒西兰花", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        first.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the recipe id as a string extra under EXTRA_RECIPE_ID.
        assertEquals("1005", detail.getStringExtra(RecipeDetailActivity.EXTRA_RECIPE_ID));

        // the logout event takes the list away again
        UserManager.getInstance().resetUser();
        // Lets the logout reach the fragment on the main thread before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view(R.id.ll_login).getVisibility());
        // The rows themselves are cleared from the adapter, not just hidden with the frame.
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void anExpiredSessionLogsOutAndOpensLogin() throws Exception {
        // A user whose session the server side does not accept; the rest of the test expects it to
        // be rejected.
        User stale = new User();
        stale.setSession("expired");
        stale.setUserId("1");
        UserManager.getInstance().setUser(stale);
        EventBus.getDefault().post(new LoginEvent());
        // until the logout shows and the login screen has been started
        Net.await(() -> view(R.id.ll_login).getVisibility() == View.VISIBLE
                && shadowOf(host).peekNextStartedActivity() != null);

        // The rejection also clears the stored user, not only the view.
        assertFalse(UserManager.getInstance().isLogin());
        Intent login = shadowOf(host).getNextStartedActivity();
        assertEquals("cn.belrivel.jiachangcai.collection.activity.LoginActivity", login.getComponent().getClassName());
        // This login intent carries BACK_MAIN set to true, unlike the one started by the login
        // button.
        assertTrue(login.getBooleanExtra("BACK_MAIN", false));
    }

    /**
     * Looks up a child of the fragment's view; this depends on setUp having attached the fragment.
     */
    private View view(int id) {
        return fragment.getView().findViewById(id);
    }
}
