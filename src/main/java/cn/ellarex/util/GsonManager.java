/*
 * Eagerly created singleton holding one Gson instance, shared by callers such as
 * ApiResponseHandler's JSON parsing.
 */
package cn.ellarex.util;

import com.google.gson.Gson;

public class GsonManager {
    private static final GsonManager gsonManager = new GsonManager();

    private GsonManager() {
        gson = new Gson();
    }

    public static GsonManager instance(){
        return gsonManager;
    }

    private Gson gson;

    public Gson getGson() {
        return gson;
    }
}
