// Stand-in for the noah ad network SDK (com.elravo), which cannot be had: a plain placeholder ad service.
package com.elravo.sdk.util;

import android.content.Context;

import com.elravo.api.NoahSdk;

/** Looks the SDK's resources up by name in the host app's resources; 0 when there is none. */
public class ResourceUtil {

    public static int getDrawableId(String name) {
        Context context = NoahSdk.getContext();
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
