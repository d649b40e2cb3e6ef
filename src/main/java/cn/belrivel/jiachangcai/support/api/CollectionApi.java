package cn.belrivel.jiachangcai.support.api;

import cn.belrivel.jiachangcai.classify.bean.RecommendRecipeListBean;
import cn.belrivel.jiachangcai.collection.model.bean.LoginResultBean;
import cn.belrivel.jiachangcai.collection.model.bean.VerifyCodeBean;

import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.http.BaseSubscriber;

import io.reactivex.Observable;
import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Login, the user's collection and the account. They answer state "0"; all but the login calls need a session
 * (HTTP 401 without one).
 */
public class CollectionApi {

    interface Service {
        @FormUrlEncoded
        @POST("user/code")
        Observable<Result<VerifyCodeBean>> getVerifyCode(@Field("phone") String phone);

        @FormUrlEncoded
        @POST("user/login")
        Observable<Result<LoginResultBean>> loginWithVerifyCode(@Field("phone") String phone, @Field("code") String code);

        @FormUrlEncoded
        @POST("collection/add")
        Observable<Result<BaseResponse>> addCollection(@Field("recipeId") String recipeId);

        @FormUrlEncoded
        @POST("collection/cancel")
        Observable<Result<BaseResponse>> cancelCollection(@Field("recipeId") String recipeId);

        @GET("collection/list")
        Observable<Result<RecommendRecipeListBean>> getCollectionList(@Query("lastId") String lastId);

        @POST("user/delete")
        Observable<Result<BaseResponse>> deleteAccount();
    }

    private static Service service() {
        return ApiCall.service(Service.class);
    }

    /** Has a verification code sent to the phone. */
    public static void getVerifyCode(String phone, BaseSubscriber<VerifyCodeBean> subscriber) {
        ApiCall.run(service().getVerifyCode(phone), subscriber);
    }

    /** Logs in with the code sent to the phone; the answer holds the user's id and session. */
    public static void loginWithVerifyCode(String phone, String code, BaseSubscriber<LoginResultBean> subscriber) {
        ApiCall.run(service().loginWithVerifyCode(phone, code), subscriber);
    }

    public static void addCollection(String recipeId, BaseSubscriber<BaseResponse> subscriber) {
        ApiCall.run(service().addCollection(recipeId), subscriber);
    }

    public static void cancelCollection(String recipeId, BaseSubscriber<BaseResponse> subscriber) {
        ApiCall.run(service().cancelCollection(recipeId), subscriber);
    }

    /** One page of the user's collected recipes, newest first, after lastId (null for the first page). */
    public static void getCollectionList(String lastId, BaseSubscriber<RecommendRecipeListBean> subscriber) {
        ApiCall.run(service().getCollectionList(lastId), subscriber);
    }

    /** Deletes the user's account with its sessions and collection. */
    public static void deleteAccount(BaseSubscriber<BaseResponse> subscriber) {
        ApiCall.run(service().deleteAccount(), subscriber);
    }
}
