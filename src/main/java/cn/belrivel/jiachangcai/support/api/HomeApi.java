/*
 * Declares the home tab's endpoints as a Retrofit interface and wraps each one in a static method.
 * Each method gets a Service through ApiCall.service and passes the call's Observable, with the
 * caller's subscriber, to ApiCall.run. ApiCall.run sends the request on the io scheduler and
 * delivers the answer on the main thread. Nothing is cached here, and each call builds its request
 * anew.
 */
package cn.belrivel.jiachangcai.support.api;

import cn.belrivel.jiachangcai.classify.bean.RecommendRecipeListBean;
import cn.belrivel.jiachangcai.home.model.bean.AlbumDetailBean;
import cn.belrivel.jiachangcai.home.model.bean.HomeDataResponse;
import cn.belrivel.jiachangcai.home.model.bean.InnerAdScenarioBean;
import cn.belrivel.jiachangcai.home.model.bean.InnerAdShowBean;

import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.http.BaseSubscriber;

import io.reactivex.Observable;
import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The home tab's calls. They answer state "0", except getAdIncentiveScenario ("200"). Paged lists take the id
 * of the last row shown, null for the first page.
 */
public class HomeApi {

    /**
     * Paths are relative to the base url of HttpManager's Retrofit. Result wraps each response, so
     * HTTP errors reach the subscriber as values and not as stream errors.
     */
    interface Service {
        @POST("machine/update")
        Observable<Result<BaseResponse>> updateMachine();

        @GET("recipe/hot")
        Observable<Result<RecommendRecipeListBean>> getHotRecipe(@Query("num") int num);

        @GET("home/album")
        Observable<Result<HomeDataResponse>> getHomeData(@Query("lastId") String lastId);

        @GET("ad/inner/status")
        Observable<Result<InnerAdShowBean>> getInnerAdShowStatus();

        @GET("ad/incentive/scenario")
        Observable<Result<InnerAdScenarioBean>> getAdIncentiveScenario();

        @GET("recipe/latest")
        Observable<Result<RecommendRecipeListBean>> getLatestRecipeList(@Query("lastId") String lastId);

        @GET("recipe/jiachangcai")
        Observable<Result<RecommendRecipeListBean>> getJiaChangCaiList(@Query("lastId") String lastId);

        /**
         * Takes the album's id instead of a lastId, because the whole album comes in one answer.
         */
        @GET("album/recipes")
        Observable<Result<AlbumDetailBean>> getAlbumRecipeList(@Query("id") String albumId);
    }

    /**
     * Builds the Retrofit proxy again on every call, through ApiCall.service.
     */
    private static Service service() {
        return ApiCall.service(Service.class);
    }

    /** Reports this device (the machine parameters every request carries). */
    public static void updateMachine(BaseSubscriber<BaseResponse> subscriber) {
        ApiCall.run(service().updateMachine(), subscriber);
    }

    public static void getHotRecipe(int num, BaseSubscriber<RecommendRecipeListBean> subscriber) {
        // num goes into the query as it is, with no range check here.
        ApiCall.run(service().getHotRecipe(num), subscriber);
    }

    /** One page of albums after lastId. */
    public static void getHomeData(String lastId, BaseSubscriber<HomeDataResponse> subscriber) {
        ApiCall.run(service().getHomeData(lastId), subscriber);
    }

    public static void getInnerAdShowStatus(BaseSubscriber<InnerAdShowBean> subscriber) {
        ApiCall.run(service().getInnerAdShowStatus(), subscriber);
    }

    public static void getAdIncentiveScenario(BaseSubscriber<InnerAdScenarioBean> subscriber) {
        // The answer's data field holds a list of ad position ids.
        ApiCall.run(service().getAdIncentiveScenario(), subscriber);
    }

    /** One page of the newest recipes after lastId. */
    public static void getLatestRecipeList(String lastId, BaseSubscriber<RecommendRecipeListBean> subscriber) {
        ApiCall.run(service().getLatestRecipeList(lastId), subscriber);
    }

    /** One page of the 100 home-style dishes after lastId. */
    public static void getJiaChangCaiList(String lastId, BaseSubscriber<RecommendRecipeListBean> subscriber) {
        ApiCall.run(service().getJiaChangCaiList(lastId), subscriber);
    }

    /** An album with its recipes. */
    public static void getAlbumRecipeList(String albumId, BaseSubscriber<AlbumDetailBean> subscriber) {
        // If albumId is null, the id parameter is left out of the request.
        ApiCall.run(service().getAlbumRecipeList(albumId), subscriber);
    }
}
