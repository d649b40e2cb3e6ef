/* Stand-in for the calrizo ad network SDK (an ad service, not rebuilt): its ads are placeholder views that say they are ads. */
package com.calrizo.listener;

public interface InitListener {
    void onInitFinished();

    void onInitFailed(int errCode, String message);
}
