package cn.belrivel.jiachangcai.support;

/**
 * App-wide values kept for the whole process.
 */
public class Config {

    /**
     * Length of the login verify-code countdown. A residue of this size means no countdown is
     * pending.
     */
    private static final long LOGIN_VERIFY_CODE_COUNT_DOWN = 60 * 1000L;

    private static long sLoginVerifyCodeCountDownResidueTime = LOGIN_VERIFY_CODE_COUNT_DOWN;

    /**
     * The time left of the last verify-code countdown, as its last tick stored it; the full
     * minute when none has run yet.
     */
    public static long getLoginVerifyCodeCountDownResidueTime() {
        return sLoginVerifyCodeCountDownResidueTime;
    }

    public static void setLoginVerifyCodeCountDown(long residueTime) {
        sLoginVerifyCodeCountDownResidueTime = residueTime;
    }
}
