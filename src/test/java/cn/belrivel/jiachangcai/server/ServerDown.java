package cn.belrivel.jiachangcai.server;

import com.welnotix.base.http.HttpManager;

import java.net.ServerSocket;

/** Points the app's HTTP client at a port where nothing listens while a step runs, then back at the recipe server. */
public final class ServerDown {

    public interface Step {
        void run() throws Exception;
    }

    private ServerDown() {
    }

    public static void during(Step step) throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty(RecipeServer.URL_PROPERTY, "http://127.0.0.1:" + port + "/");
        HttpManager.getInstance().init();
        try {
            step.run();
        } finally {
            System.setProperty(RecipeServer.URL_PROPERTY, RecipeServer.start());
            HttpManager.getInstance().init();
        }
    }
}
