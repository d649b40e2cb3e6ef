/*
 * Stores search keywords as history rows through the DAO session held by DataCacheManager. Entries
 * are written with inserOrUpdate, read newest first by update time, and removed one at a time with
 * delete or all together with clearHistory.
 */
package com.welnotix.base.entity;

import android.database.sqlite.SQLiteFullException;

import com.welnotix.base.manager.DataCacheManager;

import io.reactivex.annotations.NonNull;

import java.util.LinkedList;
import java.util.List;

public class RecipeSearch {

    private long id;
    private String keyword;
    private long updateTime;

    /**
     * The time doubles as the id, so two keywords saved in the same millisecond get the same id.
     */
    public RecipeSearch(String keyword,long updateTime){
        this.keyword = keyword;
        this.id = updateTime;
        this.updateTime = updateTime;
    }

    public RecipeSearch(long id, String keyword, long updateTime) {
        this.id = id;
        this.keyword = keyword;
        this.updateTime = updateTime;
    }

    public RecipeSearch() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * A full database throws SQLiteFullException, which is caught and logged, so the save is
     * skipped and the caller carries on.
     */
    public static void inserOrUpdate(@NonNull final RecipeSearch recipeSearch){
        try {
            DataCacheManager.getInstance().getDaoSession().getRecipeSearchDao().insertOrReplace(recipeSearch);
        }catch (SQLiteFullException e){
            e.printStackTrace();
        }

    }

    public void delete(){
        DataCacheManager.getInstance().getDaoSession().getRecipeSearchDao().delete(this);
    }

    public static List<RecipeSearch> getRecipeSearchHistory(){

        List<RecipeSearch> list = DataCacheManager.getInstance().getDaoSession().getRecipeSearchDao().queryBuilder().orderDesc(RecipeSearchDao.Properties.UpdateTime).list();
        // Falls back to an empty list so callers can iterate without a null check.
        return list == null ? new LinkedList<RecipeSearch>() : list;

    }

    public static void clearHistory(){
        DataCacheManager.getInstance().getDaoSession().getRecipeSearchDao().deleteAll();
    }
}
