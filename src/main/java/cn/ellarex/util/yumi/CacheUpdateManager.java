package cn.ellarex.util.yumi;

/**
 * The current search: its keyword and how many results it brought.
 */
public class CacheUpdateManager {

    public static int contentNumber;
    public static String keyWord = "";

    private CacheUpdateManager() {
    }
}
