package cn.belrivel.jiachangcai.collection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import cn.belrivel.jiachangcai.collection.model.bean.LoginResultBean;
import cn.belrivel.jiachangcai.collection.model.bean.VerifyCodeBean;
import cn.belrivel.jiachangcai.server.RecipeServer;
import cn.belrivel.jiachangcai.support.api.CollectionApi;

import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.entity.User;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.http.HttpManager;
import com.welnotix.base.manager.UserManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** The recipe server for the collection tests, and waiting for its answers on the main looper. */
final class Net {

    private Net() {
    }

    /**
     * Starts the server, points HttpManager at it, nobody logged in. Also opens ButterKnife's tap
     * debounce, which a test that ended right after a tap leaves closed (its reopening was queued
     * on a main looper that is gone).
     */
    static void start() throws ReflectiveOperationException {
        RecipeServer.start();
        HttpManager.getInstance().init();
        UserManager.getInstance().setUser(new User());
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A tap, then the main looper runs, so the next tap is not taken for a double tap. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (its clock standing still) until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Logs the phone's user in on the server and in UserManager, as a login does. */
    static void login(String phone) throws InterruptedException {
        Answer<VerifyCodeBean> code = new Answer<>();
        CollectionApi.getVerifyCode(phone, code);
        await(() -> code.done);
        Answer<LoginResultBean> login = new Answer<>();
        CollectionApi.loginWithVerifyCode(phone, RecipeServer.inbox(phone), login);
        await(() -> login.done);
        User user = new User();
        user.setSession(login.body.getData().getSession());
        user.setUserId(login.body.getData().getId());
        user.insertOrReplace();
        UserManager.getInstance().setUser(user);
    }

    /** Collects the recipes for the logged-in user, one after the other. */
    static void collect(String... recipeIds) throws InterruptedException {
        for (String id : recipeIds) {
            Answer<BaseResponse> answer = new Answer<>();
            CollectionApi.addCollection(id, answer);
            await(() -> answer.done);
        }
    }

    static class Answer<T extends BaseResponse> extends BaseSubscriber<T> {
        volatile boolean done;
        T body;

        Answer() {
            super((Activity) null, 0);
        }

        @Override
        public void onSuccess(T t) {
            body = t;
            done = true;
        }

        @Override
        public void onFailed(int code, String msg) {
            throw new AssertionError(code + " " + msg);
        }
    }
}
