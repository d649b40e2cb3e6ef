package cn.zalretro.adsuyi.adapter.ksad.util;

/** Kuaishou position ids are numbers. */
public class PosIdUtil {
    /** The id as a number, or 0 when it is missing or not a number. */
    public static long parsePosId(String posId) {
        if (posId == null) {
            return 0;
        }
        try {
            return Long.parseLong(posId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
