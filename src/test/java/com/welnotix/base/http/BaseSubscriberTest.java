/*
 * Exercises how BaseSubscriber decides between onSuccess and onFailed. A JDK HttpServer on a
 * loopback port, started once for the class, answers a fixed body or status per path. It also
 * records each request's URI and Authorization header, so tests can check what HttpManager adds to
 * requests. Recorder logs each callback as "success:<state>" or "<code>:<msg>", and some tests
 * push Result values or errors into it directly with no network. Each test gets a fresh activity
 * and a fresh User in UserManager.
 */
package com.welnotix.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.welnotix.base.config.BaseUrl;
import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.entity.User;
import com.welnotix.base.manager.UserManager;
import com.welnotix.base.util.MD5Util;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * BaseSubscriber's rules, fed by HttpManager's Retrofit (absolute URLs to a local server) or by
 * Result values as Retrofit hands them on.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseSubscriberTest {

    interface Service {
        @GET
        Observable<Result<BaseResponse>> get(@Url String url);
    }

    private static HttpServer server;
    private static String base;
    /**
     * Volatile because the server's handler thread writes these fields and the test thread reads
     * them.
     */
    private static volatile URI lastUri;
    private static volatile String lastAuth;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system choose a free port, and base is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            lastUri = exchange.getRequestURI();
            lastAuth = exchange.getRequestHeaders().getFirst("Authorization");
            String path = lastUri.getPath();
            int code = 200;
            String body;
            switch (path) {
                case "/state200": body = "{\"state\":\"200\",\"message\":\"ok\"}"; break;
                case "/state0": body = "{\"code\":\"0\",\"msg\":\"ok\"}"; break;
                case "/messageSuccess": body = "{\"status\":\"7\",\"message\":\"success!\"}"; break;
                case "/fail": body = "{\"state\":\"500\",\"message\":\"boom\"}"; break;
                case "/401": code = 401; body = ""; break;
                case "/403": code = 403; body = ""; break;
                case "/500": code = 500; body = ""; break;
                case "/empty": code = 204; body = null; break;
                default: body = "{\"state\":\"200\"}";
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // For HttpServer, a length of -1 means no body, while 0 would mean a chunked body of
            // unknown length.
            exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            // Closing ends the exchange even for bodiless answers, where no output stream was
            // opened.
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    static class Recorder extends BaseSubscriber<BaseResponse> {
        final List<String> events = new ArrayList<>();

        Recorder(Activity activity) {
            super(activity);
        }

        Recorder(Activity activity, int code, boolean autoCheck) {
            super(activity, code, autoCheck);
        }

        @Override
        public void onSuccess(BaseResponse response) {
            events.add("success:" + response.getState());
        }

        @Override
        public void onFailed(int code, String msg) {
            events.add(code + ":" + msg);
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Replaces any user, along with its session, left behind by an earlier test.
        UserManager.getInstance().setUser(new User());
    }

    private Recorder call(String url, Recorder recorder) {
        // The events are read right after this returns, so the tests rely on the call completing
        // on this thread.
        HttpManager.getInstance().getRetrofit().create(Service.class).get(url).subscribe(recorder);
        return recorder;
    }

    private Recorder call(String path) {
        return call(base + path, new Recorder(activity));
    }

    @Test
    public void success_whenStateIsTheSuccessCode_orMessageSaysSuccess_elseFailedWithState() {
        // Traced: the default Recorder treats state 200 as success. With (0, true), state 0
        // succeeds and state 200 fails as 200 with its message. State 7 succeeds because its
        // message reads success!, state 500 fails, and with autoCheck false even state 500 goes to
        // onSuccess.
        assertEquals(List.of("success:200"), call("/state200").events);
        assertEquals(List.of("success:0"), call(base + "/state0", new Recorder(activity, 0, true)).events);
        assertEquals(List.of("200:ok"), call(base + "/state200", new Recorder(activity, 0, true)).events);
        assertEquals(List.of("success:7"), call("/messageSuccess").events);
        assertEquals(List.of("500:boom"), call("/fail").events);
        assertEquals(List.of("success:500"), call(base + "/fail", new Recorder(activity, 200, false)).events);
    }

    @Test
    public void interceptor_addsCommonParamsAndSession_butNotOnChannelPaths() {
        User user = new User();
        user.setSession("abc");
        UserManager.getInstance().setUser(user);
        call("/state200");
        // The header expected for session "abc".
        assertEquals("SESSION YWJj", lastAuth);
        String query = lastUri.getQuery();
        assertTrue(query, query.contains("terminal=2"));
        assertTrue(query, query.contains("app=" + activity.getPackageName()));
        String machine = HttpParamsUtil.getMachine();
        assertTrue(query, query.contains("machine=" + machine));
        // Keeps only the Tag value. An md5 hex digest has no dot, so the first dot separates it
        // from the millis: a Tag of "<digest>.1234" gives millis "1234". The digest must be the
        // md5 of the salt string, the machine and those millis joined.
        String tag = query.replaceAll(".*Tag=([^&]*).*", "$1");
        String millis = tag.substring(tag.indexOf('.') + 1);
        assertEquals(MD5Util.md5("TAG_SALT_PLACEHOLDER" + machine + millis) + "." + millis, tag);

        call("/uc/channel/x");
        // Paths under uc/channel get no common parameters at all, so the query is null.
        assertNull(lastUri.getQuery());
    }

    @Test
    public void unauthorized_logsOutAndOpensLogin() {
        User user = new User();
        user.setSession("abc");
        // The user is also saved, so the logout after the 401 is checked against a stored user,
        // not only the one in memory.
        user.insertOrReplace();
        UserManager.getInstance().setUser(user);

        assertEquals(List.of("401:授权已过期"), call("/401").events);
        assertFalse(UserManager.getInstance().isLogin());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.belrivel.jiachangcai.collection.activity.LoginActivity", login.getComponent().getClassName());
        // The login screen is opened with BACK_MAIN set to true.
        assertTrue(login.getBooleanExtra("BACK_MAIN", false));
    }

    @Test
    public void loggedOutCallToUserServer_endsOnTheUnauthorizedPath() {
        // With setUp's session-less user, a call to the user server is expected to end on the same
        // path as a 401.
        Recorder recorder = call(BaseUrl.BASE_USER_URL + "/info", new Recorder(activity));
        assertEquals(List.of("401:授权已过期"), recorder.events);
        assertEquals("cn.belrivel.jiachangcai.collection.activity.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forbiddenOtherHttpErrorsAndEmptyBody() {
        assertEquals(List.of("403:您还无此权限"), call("/403").events);
        List<String> serverError = call("/500").events;
        assertEquals(1, serverError.size());
        // For a 500, only the code prefix is fixed and any non-empty message passes; for example,
        // "500:x" has length 5.
        assertTrue(serverError.get(0), serverError.get(0).startsWith("500:") && serverError.get(0).length() > 4);
        // A 204 with no body is reported as -5002.
        assertEquals(List.of("-5002:获取数据失败"), call("/empty").events);
    }

    @Test
    public void networkErrors() throws IOException {
        int closedPort;
        // Binding and then closing a socket leaves a port with nothing listening, so the
        // connection fails and is reported as -5000.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(List.of("-5000:网络异常"), call("http://127.0.0.1:" + closedPort + "/x", new Recorder(activity)).events);

        Recorder recorder = new Recorder(activity);
        // Each exception class maps to its own code and message, and anything reaching onError
        // instead of onNext gives -5003.
        recorder.onNext(Result.error(new SocketTimeoutException()));
        recorder.onNext(Result.error(new UnknownHostException()));
        recorder.onNext(Result.error(new IOException("reset")));
        recorder.onError(new IllegalStateException());
        assertEquals(List.of("-5000:网络超时", "-5000:没有网络连接", "-5001:服务器没有响应", "-5003:未知错误"), recorder.events);
    }

    @Test
    public void nothingIsHandedOn_whenTheActivityIsFinishing() {
        // Once the activity is finishing, neither the HTTP success nor a later error is handed to
        // Recorder.
        activity.finish();
        Recorder recorder = call("/state200");
        recorder.onError(new SocketTimeoutException());
        assertTrue(recorder.events.isEmpty());
    }
}
