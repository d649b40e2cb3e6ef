// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk;

import android.content.Context;

/** Gives the url a video is played from. The stand-in keeps no video cache: the url as given. */
public class VideoUrlResolver {

    public static class ResolverHolder {
        public static final VideoUrlResolver resolver = new VideoUrlResolver();
    }

    public String resolve(Context context, String url, OaidCallback<Integer> bufferingCallback) {
        return url;
    }
}
