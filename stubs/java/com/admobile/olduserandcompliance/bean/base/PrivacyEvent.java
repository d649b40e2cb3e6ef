// Stand-in for the XCSU privacy/consent SDK (com.admobile), a consent service of another maker that can't be had here.
package com.admobile.olduserandcompliance.bean.base;

/**
 * What the consent SDK reports: flag 1 the user agreed, 4 a permission request got its result,
 * 5 the app may go on.
 */
public class PrivacyEvent {

    public static final int FLAG_AGREED = 1;
    public static final int FLAG_PERMISSION_RESULT = 4;
    public static final int FLAG_CONTINUE = 5;

    private final int flag;

    public PrivacyEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
