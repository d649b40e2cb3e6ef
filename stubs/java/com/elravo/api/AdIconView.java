// Stand-in for the noah ad network SDK (com.elravo), which cannot be had: a plain placeholder ad service.
package com.elravo.api;

import android.content.Context;

/** The ad's icon: here a small box saying it is an ad. */
public class AdIconView extends AdAssetView {

    public AdIconView(Context context) {
        super(context, "广告");
    }
}
