package cn.belrivel.jiachangcai.support.api;

import cn.belrivel.jiachangcai.classify.bean.RecipeDetailBean;
import cn.belrivel.jiachangcai.classify.bean.RecipeTypeTagBean;
import cn.belrivel.jiachangcai.classify.bean.RecommendRecipeListBean;
import cn.belrivel.jiachangcai.classify.bean.RelatedRecipe;

import com.welnotix.base.http.BaseSubscriber;

import io.reactivex.Observable;
import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The recipe calls: categories, a tag's recipes, a recipe and its related recipes. They answer state "200".
 */
public class RecipeTypeApi {

    interface Service {
        @GET("recipe/type/tag")
        Observable<Result<RecipeTypeTagBean>> getRecipeTypeTag();

        @GET("recipe/related")
        Observable<Result<RelatedRecipe>> getRecipeRelatedList(@Query("id") String id);

        @GET("recipe/detail")
        Observable<Result<RecipeDetailBean>> getRecipeDetail(@Query("id") String id);

        @GET("recipe/tag/list")
        Observable<Result<RecommendRecipeListBean>> getTagRecipeList(@Query("tagId") String tagId, @Query("lastId") String lastId);
    }

    private static Service service() {
        return ApiCall.service(Service.class);
    }

    public static void getRecipeTypeTag(BaseSubscriber<RecipeTypeTagBean> subscriber) {
        ApiCall.run(service().getRecipeTypeTag(), subscriber);
    }

    public static void getRecipeRelatedList(String id, BaseSubscriber<RelatedRecipe> subscriber) {
        ApiCall.run(service().getRecipeRelatedList(id), subscriber);
    }

    /** A recipe with its steps and video; collected is set for the logged-in user. */
    public static void getRecipeDetail(String id, BaseSubscriber<RecipeDetailBean> subscriber) {
        ApiCall.run(service().getRecipeDetail(id), subscriber);
    }

    /** One page of a tag's recipes after lastId (null for the first page). */
    public static void getTagRecipeList(String tagId, String lastId, BaseSubscriber<RecommendRecipeListBean> subscriber) {
        ApiCall.run(service().getTagRecipeList(tagId, lastId), subscriber);
    }
}
