package cn.belrivel.jiachangcai.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivity;

import com.welnotix.base.web.NormalWebActivity;

/**
 * Opens the page a vendor push channel hands over in the launching intent's data:
 * {@code jiachangcai://recipe?id=<recipeId>} opens the recipe, {@code jiachangcai://web?url=<url>}
 * opens the web page. Anything else is ignored.
 */
public class SchemeUtil {

    public static final String SCHEME = "jiachangcai";

    public static void channelPushScheme(Intent intent, Activity activity) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || !SCHEME.equals(uri.getScheme()) || uri.isOpaque()) {
            return;
        }
        if ("recipe".equals(uri.getHost())) {
            String id = uri.getQueryParameter("id");
            if (!TextUtils.isEmpty(id)) {
                RecipeDetailActivity.start(activity, id, "推送");
            }
        } else if ("web".equals(uri.getHost())) {
            String url = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(url)) {
                NormalWebActivity.start(activity, url);
            }
        }
    }
}
