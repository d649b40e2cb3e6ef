package cn.zalretro.adsuyi.adapter.gromore.callback;

/** Where a load ends when it is not reported to the app at once (the bid flow). */
public interface LoadCallback {
    /** The ad loaded; its price in cents as read from the ad. */
    void onLoaded(int ecpmCent);

    void onFailed(int code, String message);

    void release();
}
