/*
 * Shows the latest recipes under a fixed title from the string resources. Pages come from
 * HomeApi's latest list through the base class's last-id paging.
 */
package cn.belrivel.jiachangcai.classify.activity;

import android.content.Context;
import android.content.Intent;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.support.api.HomeApi;

/**
 * The newest recipes ("latest", the only list type the callers open).
 */
public class RecipeRecommendListActivity extends BaseRecipeListActivity {
    private static final String EXTRA_TYPE = "extra_type";

    /**
     * type is stored as an extra, but loading does not depend on it.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, RecipeRecommendListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected String getListTitle() {
        return getString(R.string.detail_latest_title);
    }

    @Override
    protected void loadRecipes(String lastId) {
        // The success state here is 0, unlike the tag list's 200.
        HomeApi.getLatestRecipeList(lastId, listSubscriber(0));
    }
}
