/*
 * Singleton that builds one Retrofit instance on an OkHttpClient with 10-second connect, write and
 * read timeouts, Gson conversion and an RxJava2 call adapter. Every request passes through one
 * interceptor, which appends device and app query parameters, adds the Authorization header for a
 * logged-in user, and answers user endpoints with a local 401 when nobody is logged in.
 * getRetrofit builds the instance on first use if init has not run.
 */
package com.welnotix.base.http;

import android.os.Build;

import com.welnotix.base.base.BaseApplication;
import com.welnotix.base.config.BaseUrl;
import com.welnotix.base.manager.MachineManager;
import com.welnotix.base.manager.UserManager;
import com.welnotix.base.util.MD5Util;
import com.welnotix.base.util.PackageUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {

    private static volatile HttpManager instance;
    private static final long TIME_OUT = 10;
    private Retrofit retrofit;

    private HttpManager(){

    }

    public static HttpManager getInstance(){
        if(instance==null){
            // Double-checked locking on the volatile field means threads racing on the first call
            // still end up sharing one instance.
            synchronized(HttpManager.class){
                if(instance==null){
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public void init(){

        OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor(getInterceptor())
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT,TimeUnit.SECONDS)
                .readTimeout(TIME_OUT,TimeUnit.SECONDS)
                .build();

        retrofit =  new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("jiachangcai.server.url", BaseUrl.BASE_BELRIVEL_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit(){
        if(retrofit == null){
            init();
        }
        return retrofit;
    }

    private Interceptor getInterceptor(){
       return new Interceptor() {
           @Override
           public Response intercept(Chain chain) throws IOException {

               Request request = chain.request();
               HttpUrl httpUrl;
               //--------设置共用参数和头
               HttpUrl url = request.url();
               url.url().getPath();
               // Paths containing /uc/channel or /version/v2 are sent with their URL unchanged;
               // every other request gets the common parameters below.
               if(url!=null&&url.url().getPath().contains("/uc/channel")){
                   httpUrl = request.url().newBuilder().build();
               }else if(url!=null&&url.url().getPath().contains("/version/v2")){
                   httpUrl = request.url().newBuilder().build();
               }else {
                   // addQueryParameter appends, so a parameter the request already carries appears
                   // twice instead of being replaced.
                   httpUrl = request.url()
                           .newBuilder()
                           .addQueryParameter("machine", HttpParamsUtil.getMachine())
                           .addQueryParameter("device", Build.MODEL)//手机型号
                           .addQueryParameter("terminal", "2")
                           .addQueryParameter("app", BaseApplication.getInstance().getPackageName())//包名
                           .addQueryParameter("appid", BaseApplication.getInstance().getPackageName())//包名
                           .addQueryParameter("version", PackageUtil.getVersionName(BaseApplication.getInstance()))//版本号
                           .addQueryParameter("systemversion", String.valueOf(Build.VERSION.SDK_INT))//安卓系统API级别
                           .addQueryParameter("Tag", getTag())
                           .addQueryParameter("machineId", MachineManager.instance().getMachine(BaseApplication.getInstance()))
                           .build();
               }
               String newurl = httpUrl.url().toString();
               Request.Builder builder = request.newBuilder().url(httpUrl);
               //设置头
               if (UserManager.getInstance().isLogin()) {
                   builder.header("Authorization", UserManager.getInstance().getAuth());
               } else if (newurl.startsWith(BaseUrl.BASE_USER_URL)){
                   // Not signed in: answer 401 here, so the caller's subscriber takes its login path.
                   return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                           .code(401).message("Unauthorized").body(ResponseBody.create(null, "")).build();
               }
               //继续请求网络
               return chain.proceed(builder.build());
           }
       };
    }

    /**
     * At 1000 ms the tag is the MD5 of the fixed prefix, the machine value and "1000", followed by
     * ".1000", so each call yields a fresh tag that carries its own time.
     */
    public static String getTag() {
        long currentTimeMillis = System.currentTimeMillis();
        return MD5Util.md5("TAG_SALT_PLACEHOLDER" + HttpParamsUtil.getMachine() + currentTimeMillis) + "." + currentTimeMillis;
    }


    /**
     * Returns the same value that the interceptor sends as the machineId query parameter.
     */
    public String getMachineId() {
        return MachineManager.instance().getMachine(BaseApplication.getInstance());
    }

}
