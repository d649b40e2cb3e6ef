/*
 * Forwards each call to the base library's SPUtil, so values written here and there share the same
 * keys.
 */
package cn.ellarex.util;

/**
 * Preferences of the recipe screens, kept in the same file as com.welnotix.base.util.SPUtil.
 */
public class SPUtil {

    private SPUtil() {
    }

    public static boolean getBoolean(String key) {
        // Fully qualified because this class has the same simple name.
        return com.welnotix.base.util.SPUtil.getBoolean(key);
    }

    public static void putBoolean(String key, boolean value) {
        com.welnotix.base.util.SPUtil.putBoolean(key, value);
    }

    public static String getString(String key) {
        return com.welnotix.base.util.SPUtil.getString(key);
    }

    public static void putString(String key, String value) {
        com.welnotix.base.util.SPUtil.putString(key, value);
    }
}
