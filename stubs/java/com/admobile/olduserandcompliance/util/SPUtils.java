// Stand-in for the XCSU privacy/consent SDK (com.admobile), a consent service of another maker that can't be had here.
package com.admobile.olduserandcompliance.util;

/**
 * The SDK's tourist-mode flag: set when the user withdrew consent and browses as a tourist,
 * cleared when the user agrees again.
 */
public class SPUtils {

    private static volatile boolean isGoTourist;

    public static void setIsGoTourist(boolean goTourist) {
        isGoTourist = goTourist;
    }

    public static boolean isGoTourist() {
        return isGoTourist;
    }
}
