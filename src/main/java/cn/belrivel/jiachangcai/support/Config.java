package cn.belrivel.jiachangcai.support;

import com.welnotix.base.util.SPUtil;

/**
 * App settings kept in the app's shared preferences.
 */
public class Config {

    private static final String KEY_LOGIN_VERIFY_CODE_COUNT_DOWN = "KEY_LOGIN_VERIFY_CODE_COUNT_DOWN";

    /**
     * Length of the login verify-code countdown. A residue of this size means no countdown is
     * pending.
     */
    private static final long LOGIN_VERIFY_CODE_COUNT_DOWN = 60 * 1000L;

    /**
     * The time left of the last verify-code countdown, as its last tick stored it; the full
     * minute when none has run yet.
     */
    public static long getLoginVerifyCodeCountDownResidueTime() {
        return SPUtil.getSp().getLong(KEY_LOGIN_VERIFY_CODE_COUNT_DOWN, LOGIN_VERIFY_CODE_COUNT_DOWN);
    }

    public static void setLoginVerifyCodeCountDown(long residueTime) {
        SPUtil.putLong(KEY_LOGIN_VERIFY_CODE_COUNT_DOWN, residueTime);
    }
}
