/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.core.notice;

import java.util.ArrayList;
import java.util.List;

/** Tells the registered listeners once the ads on screen have finished. */
public class AdFinishNotifier {

    private static final AdFinishNotifier INSTANCE = new AdFinishNotifier();
    private final List<AdFinishListener> listeners = new ArrayList<>();

    public static AdFinishNotifier getInstance() {
        return INSTANCE;
    }

    public synchronized void register(AdFinishListener listener) {
        listeners.add(listener);
    }

    public void notifyFinish() {
        List<AdFinishListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (AdFinishListener l : copy) {
            l.onFinish();
        }
    }

    public interface AdFinishListener {
        void onFinish();
    }
}
