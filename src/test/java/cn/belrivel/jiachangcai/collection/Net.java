package cn.belrivel.jiachangcai.collection;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.belrivel.jiachangcai.server.RecipeServer;

import com.welnotix.base.entity.User;
import com.welnotix.base.http.HttpManager;
import com.welnotix.base.manager.UserManager;

import java.util.function.BooleanSupplier;

/** The recipe server for the collection tests, and waiting for its answers on the main looper. */
final class Net {

    private Net() {
    }

    /** Starts the server, points HttpManager at it, nobody logged in. */
    static void start() {
        RecipeServer.start();
        HttpManager.getInstance().init();
        UserManager.getInstance().setUser(new User());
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
}
