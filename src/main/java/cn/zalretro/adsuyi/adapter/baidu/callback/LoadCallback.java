package cn.zalretro.adsuyi.adapter.baidu.callback;

/** Where a load ends when it is not reported to the app at once (the bid and parallel flows). */
public interface LoadCallback {
    /** The ad loaded; its price in cents (0 when the network gives none). */
    void onLoaded(int ecpmCent);

    void onFailed(String message);

    void release();
}
