/*
 * Checks that MCABTestManager fetches an A/B config over HTTP and reports start, then either
 * success with the data as JSON or an error carrying the server's message. setUp starts an
 * HttpServer on a free loopback port and points the jiachangcai.server.url system property at it.
 * tearDown restores whatever value the property had before and stops the server. await polls,
 * sleeping and draining the Robolectric main looper, until the expected number of events has
 * arrived.
 */
package com.belrivel.mcabtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.parting_soul.http.net.disposables.Disposable;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.ellarex.bean.TabAbTestBean;

/**
 * The A/B config comes from the API server named by jiachangcai.server.url.
 */
@RunWith(RobolectricTestRunner.class)
public class MCABTestManagerTest {

    private HttpServer server;
    private String previousUrl;
    /**
     * Written on the server's handler thread and read by the test thread, hence volatile.
     */
    private volatile String query;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URL is built below.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/abtest/config", exchange -> {
            query = exchange.getRequestURI().getQuery();
            // Only a query naming the jcc_feed_v_ui tag gets a state 200 body; any other query
            // gets state 404 with a message and null data, still sent as HTTP 200.
            String body = query.contains("experiment_tag=jcc_feed_v_ui")
                    ? "{\"state\":\"200\",\"message\":\"success\",\"data\":{\"experiment_tag\":\"jcc_feed_v_ui\",\"experiment_variable\":\"open\"}}"
                    : "{\"state\":\"404\",\"message\":\"no such experiment\",\"data\":null}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, which can differ from the string's
            // length.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Saved so tearDown can restore the property, or clear it if it was unset.
        previousUrl = System.getProperty("jiachangcai.server.url");
        System.setProperty("jiachangcai.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        if (previousUrl == null) {
            System.clearProperty("jiachangcai.server.url");
        } else {
            System.setProperty("jiachangcai.server.url", previousUrl);
        }
        server.stop(0);
    }

    /**
     * Records each callback as a string in call order; success adds two entries, the marker
     * followed by the data.
     */
    private static class Recorder implements MCABTestManager.ABTestCallback {
        final List<String> events = new ArrayList<>();

        @Override
        public void onStart(Disposable disposable) {
            events.add("start");
        }

        @Override
        public void onSuccess(String data) {
            events.add("success");
            events.add(data);
        }

        @Override
        public void onError(String msg) {
            events.add("error:" + msg);
        }
    }

    private static void await(List<String> events, int size) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds, then returns even if fewer events arrived,
        // leaving the assertions to fail on what is there.
        for (int i = 0; i < 500 && events.size() < size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void config_isFetchedByTagAndVersion_andItsDataHandedOnAsJson() throws Exception {
        Recorder recorder = new Recorder();
        MCABTestManager.getAbTestConfig("jcc_feed_v_ui", "1.0.0", false, recorder);
        await(recorder.events, 3);

        assertEquals("start", recorder.events.get(0));
        assertEquals("success", recorder.events.get(1));
        // The data string parses as a GameStatusBean whose experiment_variable is the server's
        // "open".
        TabAbTestBean.GameStatusBean bean = new Gson().fromJson(recorder.events.get(2), TabAbTestBean.GameStatusBean.class);
        assertEquals("open", bean.getExperiment_variable());
        // The version is sent as the value query parameter.
        assertTrue(query, query.contains("value=1.0.0"));
    }

    @Test
    public void anotherState_endsOnError() throws Exception {
        Recorder recorder = new Recorder();
        // The map form with an unknown tag gets the 404 body, so the run ends with the server's
        // message as the error and no success.
        MCABTestManager.getAbTestConfig(Map.of("experimentTag", "unknown"), recorder);
        await(recorder.events, 2);
        assertEquals(List.of("start", "error:no such experiment"), recorder.events);
    }
}
