package cn.belrivel.jiachangcai.utils;

import android.os.Build;

/**
 * Tells the device maker's ROM apart by the build's manufacturer and brand.
 */
public class RomUtil {

    public static boolean isOppo() {
        return is("OPPO") || is("realme") || is("OnePlus");
    }

    private static boolean is(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }
}
