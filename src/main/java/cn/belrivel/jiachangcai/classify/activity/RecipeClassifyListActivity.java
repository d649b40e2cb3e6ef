/*
 * Opens a recipe list for one category tag. start puts the tag's id, name and a caller label into
 * the intent. The name becomes the title, and the id is sent with each page request.
 */
package cn.belrivel.jiachangcai.classify.activity;

import android.content.Context;
import android.content.Intent;

import cn.belrivel.jiachangcai.support.api.RecipeTypeApi;

/**
 * The recipes of one category tag.
 */
public class RecipeClassifyListActivity extends BaseRecipeListActivity {
    private static final String EXTRA_TAG_ID = "extra_tag_id";
    private static final String EXTRA_TAG_NAME = "extra_tag_name";
    private static final String EXTRA_FROM = "extra_from";

    /**
     * from is stored with the extras, but this class never reads it.
     */
    public static void start(Context context, String tagId, String tagName, String from) {
        Intent intent = new Intent(context, RecipeClassifyListActivity.class);
        intent.putExtra(EXTRA_TAG_ID, tagId);
        intent.putExtra(EXTRA_TAG_NAME, tagName);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected String getListTitle() {
        return getIntent().getStringExtra(EXTRA_TAG_NAME);
    }

    @Override
    protected void loadRecipes(String lastId) {
        // The tag id is read from the intent on every request, and 200 is passed as the success
        // state for this endpoint.
        RecipeTypeApi.getTagRecipeList(getIntent().getStringExtra(EXTRA_TAG_ID), lastId, listSubscriber(200));
    }
}
