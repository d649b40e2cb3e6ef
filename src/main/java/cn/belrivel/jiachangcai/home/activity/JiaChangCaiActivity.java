/*
 * Fits the home-style dish list into BaseRecipeListActivity. The base asks getListTitle for the
 * title and loadRecipes for each page, and HomeApi fetches that page after lastId and hands it to
 * the base's listSubscriber.
 */
package cn.belrivel.jiachangcai.home.activity;

import android.content.Context;
import android.content.Intent;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.BaseRecipeListActivity;
import cn.belrivel.jiachangcai.support.api.HomeApi;

/**
 * The 100 home-style dishes.
 */
public class JiaChangCaiActivity extends BaseRecipeListActivity {
    private static final String EXTRA_TYPE = "extra_type";

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, JiaChangCaiActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected String getListTitle() {
        return getString(R.string.detail_jiachangcai_title);
    }

    @Override
    protected void loadRecipes(String lastId) {
        HomeApi.getJiaChangCaiList(lastId, listSubscriber(0));
    }
}
