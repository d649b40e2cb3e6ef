/*
 * Glide shortcuts that load into an ImageView, bound to the view's own Context.
 */
package cn.ellarex.util;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import cn.ellarex.bean.VideoRecipeListBean;
import cn.ellarex.http.Constant;

import com.bumptech.glide.Glide;

public class GlideUtils {
    public static void loadGif(ImageView imageView, @DrawableRes int resId) {
        Glide.with(imageView.getContext())
                .asGif()
                .load(resId)
                .into(imageView);
    }

    /**
     * The URL is the Constant.DEBUG_RECIPE_HTTPS_PIC prefix followed by the bean's cover path. No
     * placeholder or error image is set.
     */
    public static void loadVideoRecipeNoFullParent(ImageView target,VideoRecipeListBean videoRecipeListBean){
        Glide.with(target.getContext())
                .load(Constant.DEBUG_RECIPE_HTTPS_PIC+videoRecipeListBean.getCover())
                .into(target);
    }

}
