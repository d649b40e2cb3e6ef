package cn.belrivel.jiachangcai.utils;

import com.welnotix.base.util.SPUtil;

/**
 * The app's switches, kept in the shared preferences file of SPUtil.
 */
public class SPManager {

    private static final SPManager INSTANCE = new SPManager();

    private SPManager() {
    }

    public static SPManager getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return SPUtil.getBoolean(key);
    }

    public void putBoolean(String key, boolean value) {
        SPUtil.putBoolean(key, value);
    }
}
