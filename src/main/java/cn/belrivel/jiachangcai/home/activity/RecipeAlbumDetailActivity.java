/*
 * Shows one album's recipes through BaseRecipeListActivity. start puts the album id into the
 * intent, and loadRecipes reads it back and asks HomeApi for the whole album. The answer then
 * replaces the title with the album's name and passes the album's list to showRecipes.
 */
package cn.belrivel.jiachangcai.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.BaseRecipeListActivity;
import cn.belrivel.jiachangcai.home.model.bean.AlbumDetailBean;
import cn.belrivel.jiachangcai.support.api.HomeApi;

import com.welnotix.base.http.BaseSubscriber;

import io.reactivex.disposables.Disposable;

/**
 * The recipes of one album, titled with the album's name. The album comes whole, so there is no
 * loading more.
 */
public class RecipeAlbumDetailActivity extends BaseRecipeListActivity {
    private static final String EXTRA_ALBUM_ID = "extra_album_id";

    public static void start(Context context, String albumId) {
        Intent intent = new Intent(context, RecipeAlbumDetailActivity.class);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Load-more is turned off after the base's setup, and loadRecipes ignores lastId in any
        // case.
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected String getListTitle() {
        return getString(R.string.detail_album_title);
    }

    @Override
    protected void loadRecipes(String lastId) {
        HomeApi.getAlbumRecipeList(getIntent().getStringExtra(EXTRA_ALBUM_ID), new BaseSubscriber<AlbumDetailBean>(this, 0) {
            @Override
            public void onStart(Disposable d) {
                getDisposable().add(d);
            }

            @Override
            public void onSuccess(AlbumDetailBean bean) {
                // With no data the title keeps getListTitle's text, and showRecipes gets null
                // instead of a list.
                if (bean.getData() == null) {
                    showRecipes(null);
                    return;
                }
                setListTitle(bean.getData().getName());
                showRecipes(bean.getData().getList());
            }

            @Override
            public void onFailed(int code, String msg) {
                // Failures go to the base's showFailure with the server's message.
                showFailure(msg);
            }
        });
    }
}
