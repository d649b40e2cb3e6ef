/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.expose;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/** Reports once when the watched view is first drawn on screen. */
public class ADSuyiExposeChecker {

    private final ADSuyiExposeListener listener;
    private ViewGroup view;
    private boolean exposed;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            check();
            return true;
        }
    };

    public ADSuyiExposeChecker(boolean checkVisibility, boolean checkOnce, ADSuyiExposeListener listener) {
        this.listener = listener;
    }

    public void startExposeCheck(ViewGroup view) {
        releaseExposeCheck();
        this.view = view;
        if (view != null) {
            view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    private void check() {
        if (!exposed && view != null && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            exposed = true;
            releaseExposeCheck();
            if (listener != null) {
                listener.onExpose();
            }
        }
    }

    public void releaseExposeCheck() {
        if (view != null) {
            view.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            view = null;
        }
    }
}
