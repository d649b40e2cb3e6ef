package cn.zalretro.adsuyi.adapter.baidu.callback;

import cn.zalretro.adsuyi.parallel.interf.ADSuyiParallelCallback;

/**
 * A load started ahead of the request: a loaded ad is kept for the request (the loader replays it
 * then); only a failure is told to the core at once.
 */
public class ParallelLoadCallback implements LoadCallback {

    private ADSuyiParallelCallback callback;

    public ParallelLoadCallback(ADSuyiParallelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoaded(int ecpmCent) {
    }

    @Override
    public void onFailed(String message) {
        if (callback != null) {
            callback.onFailed("baidu", message);
        }
    }

    @Override
    public void release() {
        callback = null;
    }
}
