/*
 * Collects the outcome of one asynchronous API call for the tests. BaseSubscriber calls onSuccess
 * or onFailed, which store the body or the failure and set done. await() keeps idling the
 * Robolectric main looper until done is set. startServer prepares the server, HTTP client and user
 * state that the calls rely on.
 */
package cn.belrivel.jiachangcai.support.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.belrivel.jiachangcai.server.RecipeServer;

import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.entity.User;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.http.HttpManager;
import com.welnotix.base.manager.UserManager;

/** A caller's subscriber that keeps what it was told; await() runs the main looper until the answer arrives. */
class Recorder<T extends BaseResponse> extends BaseSubscriber<T> {

    T body;
    int code;
    String message;
    /**
     * Set by both callbacks; await() stops polling once it is true.
     */
    private boolean done;

    Recorder(int successCode) {
        // The cast fixes which BaseSubscriber constructor receives the null activity.
        super((Activity) null, successCode);
    }

    Recorder(Activity activity, int successCode) {
        super(activity, successCode);
    }

    @Override
    public void onSuccess(T t) {
        body = t;
        done = true;
    }

    @Override
    public void onFailed(int code, String message) {
        this.code = code;
        this.message = message;
        done = true;
    }

    Recorder<T> await() throws InterruptedException {
        // At most 500 rounds of a 20 ms sleep, about ten seconds in all, each followed by running
        // whatever the main looper has queued so that callbacks posted there can fire.
        for (int i = 0; i < 500 && !done; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done) {
            throw new AssertionError("no answer");
        }
        return this;
    }

    /** Starts the server and points HttpManager at it, logged out. */
    static void startServer() {
        RecipeServer.start();
        HttpManager.getInstance().init();
        UserManager.getInstance().setUser(new User());
    }
}
