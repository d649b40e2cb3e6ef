/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.config;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads an ad image into a view. */
public class ADSuyiImageLoader {

    public void loadImage(Context context, String url, ImageView imageView) {
        if (context != null && url != null && imageView != null) {
            Glide.with(context).load(url).into(imageView);
        }
    }
}
