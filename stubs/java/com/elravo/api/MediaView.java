// Stand-in for the noah ad network SDK (com.elravo), which cannot be had: a plain placeholder ad service.
package com.elravo.api;

import android.content.Context;

/** The ad's main picture or video: here a box saying it is an ad. */
public class MediaView extends AdAssetView {

    public MediaView(Context context) {
        super(context, "广告 · 媒体");
    }
}
