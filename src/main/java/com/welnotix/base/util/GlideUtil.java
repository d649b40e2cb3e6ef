/*
 * Loads an image URL or drawable resource into an ImageView through Glide, with requests tied to a
 * Context or a Fragment.
 */
package com.welnotix.base.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welnotix.base.R;

/**
 * Image loading over Glide: the plain loads show a placeholder while loading and on error.
 */
public class GlideUtil {

    private GlideUtil() {
    }

    public static void display(Context context, String url, ImageView imageView) {
        // One colour fills the view both while loading and after a failed load, so the view is
        // never left without an image.
        Glide.with(context).load(url).placeholder(R.color.base_image_placeholder)
                .error(R.color.base_image_placeholder).into(imageView);
    }

    public static void display(Fragment fragment, String url, ImageView imageView) {
        // Binding to the Fragment lets Glide manage the request along with that fragment's
        // lifecycle.
        Glide.with(fragment).load(url).placeholder(R.color.base_image_placeholder)
                .error(R.color.base_image_placeholder).into(imageView);
    }

    /**
     * Same placeholder and error colour as the URL loads, applied to a local drawable.
     */
    public static void display(Context context, @DrawableRes int res, ImageView imageView) {
        Glide.with(context).load(res).placeholder(R.color.base_image_placeholder)
                .error(R.color.base_image_placeholder).into(imageView);
    }

    /**
     * No placeholder, no error image and no disk cache.
     */
    public static void displayNoPlaceErrorCache(Context context, @DrawableRes int res, ImageView imageView) {
        Glide.with(context).load(res).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }
}
