// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk;

public interface ProgressListener {
    void onProgress(int current, int total);
}
