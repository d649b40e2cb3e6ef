package cn.belrivel.jiachangcai.classify;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrivel.jiachangcai.HomeCookApplication;
import cn.belrivel.jiachangcai.collection.model.bean.LoginResultBean;
import cn.belrivel.jiachangcai.collection.model.bean.VerifyCodeBean;
import cn.belrivel.jiachangcai.server.RecipeServer;
import cn.belrivel.jiachangcai.support.api.CollectionApi;

import com.welnotix.base.entity.User;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.http.HttpManager;
import com.welnotix.base.manager.UserManager;

import org.robolectric.Robolectric;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the detail-area tests share: the server, waiting, taps on list rows and a login. */
public final class Screens {

    private Screens() {
    }

    /** Starts the recipe server and points the app at it, logged out, with no page swiped yet. */
    public static void startServer() {
        RecipeServer.start();
        HttpManager.getInstance().init();
        UserManager.getInstance().setUser(new User());
        UserManager.getInstance().setFromOtherCollectionHinted(false);
        UserManager.getInstance().setFromSearchCollectionHinted(false);
        HomeCookApplication.detailScrollPage = 0;
        // ButterKnife's click debounce is process-wide and re-enabled by a main-looper message; an
        // earlier test whose looper was reset before that message ran leaves taps swallowed.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and its clock) until the condition holds, letting background calls answer. */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    /** A plain activity to start screens from. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The next activity the given one started. */
    public static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    public static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Lays the list out and taps the row at the adapter position. */
    public static void tapRow(RecyclerView rv, int position) {
        layOut(rv);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", holder);
        holder.itemView.performClick();
    }

    /** Lays the list out on a 1080 px wide screen. */
    public static void layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Logs in with the code the server sends, as LoginActivity does, and keeps the user on UserManager. */
    public static void login(String phone) {
        boolean[] sent = new boolean[1];
        CollectionApi.getVerifyCode(phone, new BaseSubscriber<VerifyCodeBean>((Activity) null, 0) {
            @Override
            public void onSuccess(VerifyCodeBean bean) {
                sent[0] = true;
            }

            @Override
            public void onFailed(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        until(() -> sent[0]);
        User user = new User();
        CollectionApi.loginWithVerifyCode(phone, RecipeServer.inbox(phone), new BaseSubscriber<LoginResultBean>((Activity) null, 0) {
            @Override
            public void onSuccess(LoginResultBean bean) {
                user.setUserId(bean.getData().getId());
                user.setSession(bean.getData().getSession());
            }

            @Override
            public void onFailed(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        until(() -> user.getSession() != null);
        UserManager.getInstance().setUser(user);
    }
}
