/*
 * Holds the shared server addresses and relative API paths; HttpManager uses BASE_BELRIVEL_URL as
 * its default Retrofit base and BASE_USER_URL to spot requests that need a login.
 */
package com.welnotix.base.config;

public class BaseUrl {
    /**
     * 上传图片
     */
    public static final String UPLOAD_IMAGE_BASE64 = "upload/image/base64";
    public static final String BASE_URL = "https://203.0.113.10/";
    public static final String BASE_USER_URL = "https://203.0.113.20/usr";
    public static final String BASE_BELRIVEL_URL = "https://api.recipes.example/";
    public static final String BASE_BELRIVEL_PIC_URL = "http://img.recipes.example/web/";

    public static final String GET_WEXHAT_SIGN = "api/pay/sign/weixin";
    public static final String CHECK_ORDER_STATUS = "api/pay/status";
}
