/*
 * Drives LoginActivity against the recipe server: a code is requested through the screen, read
 * back from RecipeServer.inbox, typed into the form, and the result checked on UserManager, the
 * user table and EventBus. The countdown test moves the main-looper clock forward with idleFor, so
 * a minute passes with no real waiting, and it destroys and rebuilds the activity to show the
 * countdown lives longer than one screen. The helpers type, click and requestCode go through the
 * same views a user would touch.
 */
package cn.belrivel.jiachangcai.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.collection.activity.LoginActivity;
import cn.belrivel.jiachangcai.server.RecipeServer;
import cn.belrivel.jiachangcai.support.event.LoginEvent;

import com.welnotix.base.entity.User;
import com.welnotix.base.manager.DataCacheManager;
import com.welnotix.base.manager.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Logging in with the code the recipe server sends, and the code button's countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        Net.start();
    }

    @Test
    public void loginWithTheIssuedCodeStoresTheUserAndPostsLoginEvent() throws Exception {
        // Every test uses its own phone number, so each one reads only the codes it asked for.
        String phone = "13800000001";
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = requestCode(activity, phone);
        Catcher catcher = new Catcher();
        // The catcher is unregistered in finally so a failed wait does not leave it on the
        // process-wide default bus for later tests.
        EventBus.getDefault().register(catcher);
        try {
            type(activity, R.id.mEtVerifyCode, code);
            // The login button enables only once a phone number and a code are in, with the
            // agreement box ticked by requestCode.
            assertTrue(activity.findViewById(R.id.bt_login).isEnabled());
            click(activity, R.id.bt_login);
            Net.await(activity::isFinishing);
        } finally {
            EventBus.getDefault().unregister(catcher);
        }

        assertTrue(UserManager.getInstance().isLogin());
        // One successful login posts exactly one LoginEvent.
        assertEquals(1, catcher.events.size());
        List<User> stored = DataCacheManager.getInstance().getDaoSession().getUserDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals(UserManager.getInstance().getUser().getSession(), stored.get(0).getSession());
        // The stored mobile keeps the first three and the last four digits: 13800000001 becomes
        // 138****0001.
        assertEquals("138****0001", stored.get(0).getMobile());
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStaysLoggedOut() throws Exception {
        String phone = "13800000002";
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = requestCode(activity, phone);
        // Picks a code sure to differ from the issued one: 111111 when the server sent 000000,
        // otherwise 000000.
        type(activity, R.id.mEtVerifyCode, code.equals("000000") ? "111111" : "000000");
        click(activity, R.id.bt_login);
        TextView tip = activity.findViewById(R.id.mTvCodeErrorTip);
        // The error tip becomes visible only once the server's failure answer has been handled on
        // the main looper.
        Net.await(() -> tip.getVisibility() == View.VISIBLE);

        assertEquals("验证码错误", tip.getText().toString());
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyPhoneOrUntickedAgreementSendsNothing() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A code with no phone number leaves the login button disabled, so the click after it does
        // nothing.
        type(activity, R.id.mEtVerifyCode, "123456");
        assertFalse(activity.findViewById(R.id.bt_login).isEnabled());
        click(activity, R.id.bt_login);

        String phone = "13800000003";
        // The fresh screen's agreement box is left unticked, so asking for a code with a phone
        // number still sends nothing.
        type(activity, R.id.mEtPhone, phone);
        click(activity, R.id.btGetVerifyCode);
        // time enough for the server to have answered a request, had one gone out
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        // An empty inbox for the number shows no code request ever reached the server.
        assertNull(RecipeServer.inbox(phone));
        assertTrue(activity.findViewById(R.id.btGetVerifyCode).isEnabled());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mTvCodeErrorTip).getVisibility());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void countdownLocksTheCodeButtonAMinuteEachTimeAndOutlivesThePage() throws Exception {
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        TextView button = first.get().findViewById(R.id.btGetVerifyCode);
        requestCode(first.get(), "13800000004");
        // Right after a request the button reads 60 seconds, or at most two less.
        assertLockedFor(button, 60);
        // Moving the clock 20 seconds runs the countdown ticks, leaving 60 - 20 = 40.
        idle(20);
        assertLockedFor(button, 40);
        first.pause().stop().destroy();

        // a second visit goes on with what is left
        ActivityController<LoginActivity> second = Robolectric.buildActivity(LoginActivity.class).setup();
        button = second.get().findViewById(R.id.btGetVerifyCode);
        // A new screen picks up the same 40 seconds, so the countdown state is kept outside the
        // activity.
        assertLockedFor(button, 40);
        // 41 seconds runs past the 40 that were left, ending the countdown.
        idle(41);
        assertTrue(button.isEnabled());
        assertEquals("重新获取", button.getText().toString());
        // the next request after a resumed countdown locks a full minute again
        requestCode(second.get(), "13800000004");
        // A new request starts from a full 60 seconds, not from what a resumed countdown had left.
        assertLockedFor(button, 60);
        idle(61);
        assertTrue(button.isEnabled());
        second.pause().stop().destroy();

        // after a full countdown a new visit starts unlocked, and a request locks it again
        LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
        button = third.findViewById(R.id.btGetVerifyCode);
        assertTrue(button.isEnabled());
        requestCode(third, "13800000004");
        assertLockedFor(button, 60);
    }

    /** The button is locked and counts down from about the given seconds (a tick may lag one). */
    private static void assertLockedFor(TextView button, int seconds) {
        assertFalse(button.isEnabled());
        String text = button.getText().toString();
        // The label must be digits followed by the fixed suffix; the digits before 秒 are the
        // seconds shown.
        assertTrue(text, text.matches("\\d+秒后重新获取"));
        int shown = Integer.parseInt(text.substring(0, text.indexOf('秒')));
        // Accepts the given value or up to two below it: for 40, any of 38, 39 or 40.
        assertTrue(text, shown <= seconds && shown >= seconds - 2);
    }

    /** Asks for a code as the user does and returns the one the server sent to the phone. */
    private static String requestCode(LoginActivity activity, String phone) throws Exception {
        // The earlier code is kept so the wait below ignores it; the countdown test asks three
        // times for one number.
        String before = RecipeServer.inbox(phone);
        type(activity, R.id.mEtPhone, phone);
        // performClick toggles the box, so it is clicked only when unticked; clicking a ticked box
        // would untick it.
        if (!((cn.belrivel.jiachangcai.support.widget.CheckBoxSample) activity.findViewById(R.id.checkbox)).isChecked()) {
            activity.findViewById(R.id.checkbox).performClick();
        }
        click(activity, R.id.btGetVerifyCode);
        // Waits for a new code to reach the server's inbox for this phone.
        Net.await(() -> RecipeServer.inbox(phone) != null && !RecipeServer.inbox(phone).equals(before));
        return RecipeServer.inbox(phone);
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(LoginActivity activity, int id) {
        Net.tap(activity.findViewById(id));
    }

    /**
     * idleFor moves the paused looper clock on and runs every message due in that time, which is
     * how the countdown ticks fire.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static class Catcher {
        final List<LoginEvent> events = new ArrayList<>();

        @Subscribe
        public void onLogin(LoginEvent event) {
            events.add(event);
        }
    }
}
