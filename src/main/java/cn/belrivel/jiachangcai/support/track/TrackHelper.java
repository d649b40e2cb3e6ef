/*
 * Collects Umeng event id strings and static helpers that report them through MobclickAgent and
 * echo each report to the debug log via LogUtils. The class keeps no state. Each helper returns
 * early on a null event id and wraps the report in a try block that only prints exceptions. The
 * reporting context is either a given context or the application instance. Maps of String values
 * go through onEvent and maps of Object values through onEventObject. typeTrack builds a one-entry
 * map keyed by "type" for the common single-parameter case.
 */
package cn.belrivel.jiachangcai.support.track;

import android.content.Context;

import cn.belrivel.jiachangcai.HomeCookApplication;
import cn.belrivel.jiachangcai.support.utils.LogUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class TrackHelper {
    /**
     * 搜索页搜索历史词点击：search_history_click
     */
    public static final String SEARCH_HISTORY_CLICK = "search_history_click";
    /**
     * 搜索页浏览历史点击：search_Browsinghistory_click
     */
    public static final String SEARCH_BROWSINGHISTORY_CLICK = "search_Browsinghistory_click";
    /**
     * 搜索页分类点击：search_category_click
     */
    public static final String SEARCH_CATEGORY_CLICK = "search_category_click";
    /**
     * 分类页分类点击：class_category_click
     */
    public static final String CLASS_CATEGORY_CLICK = "class_category_click";
    /**
     * 100道家常菜分类点击：100homecooking_category_click
     */
    public static final String HOMECOOKING_CATEGORY_CLICK = "100homecooking_category_click";
    /**
     * 本次100道家常菜搜索出的菜谱数量：100homecooking_recipe_num
     */
    public static final String HOMECOOKING_RECIPE_NUM = "100homecooking_recipe_num";
    /**
     * 分类内页菜谱点击：category_recipe_click
     */
    public static final String CATEGORY_RECIPE_CLICK = "category_recipe_click";
    /**
     * 分类页分类见详情菜谱页：page_class_view
     */
    public static final String PAGE_CLASS_VIEW = "page_class_view";
    /**
     * 菜谱专辑页内菜谱点击：recipealbum_recipe_click
     */
    public static final String RECIPEALBUM_RECIPE_CLICK = "recipealbum_recipe_click";
    /**
     * 菜谱专辑页右上角点击：recipealbum_top_right_icon_click
     */
    public static final String RECIPEALBUM_TOP_RIGHT_ICON_CLICK = "recipealbum_top_right_icon_click";
    /**
     * 搜索页菜谱详情购物车浮层点击：search_recipeal_detail_show_sc_alert_click
     */
    public static final String SEARCH_RECIPEAL_DETAIL_SHOW_SC_ALERT_CLICK = "search_recipeal_detail_show_sc_alert_click";
    /**
     * 菜谱详情页右上角icon点击：recipedetails_top_right_icon_click
     */
    public static final String RECIPEDETAILS_TOP_RIGHT_ICON_CLICK = "recipedetails_top_right_icon_click";
    /**
     * 菜谱详情购物车浮层点击：recipeal_detail_show_sc_alert_click
     */
    public static final String RECIPEAL_DETAIL_SHOW_SC_ALERT_CLICK = "recipeal_detail_show_sc_alert_click";
    /**
     * 菜谱详情页阅读大部分内容：recipedetails_read_most_of
     */
    public static final String RECIPEDETAILS_READ_MOST_OF = "recipedetails_read_most_of";
    /**
     * 吊顶吸顶胶囊广告展示：recipeal_detail_banner_ab_show_guide
     */
    public static final String RECIPEAL_DETAIL_BANNER_AB_SHOW_GUIDE = "recipeal_detail_banner_ab_show_guide";
    /**
     * 吊顶吸顶胶囊广告点击：recipeal_detail_banner_ab_click_guide
     */
    public static final String RECIPEAL_DETAIL_BANNER_AB_CLICK_GUIDE = "recipeal_detail_banner_ab_click_guide";
    /**
     * 注册登陆页关闭按钮：login_close_click
     */
    public static final String LOGIN_CLOSE_CLICK = "login_close_click";
    /**
     * 注册页面隐私协议点击：Signup_privacy_click
     */
    public static final String SIGNUP_PRIVACY_CLICK = "Signup_privacy_click";
    /**
     * 注册页面按钮点击：Signup_button_click
     */
    public static final String SIGNUP_BUTTON_CLICK = "Signup_button_click";
    /**
     * 注册页面注册状态：Signup_status
     */
    public static final String SIGNUP_STATUS = "Signup_status";
    /**
     * 注册页面点击获取验证码：Signup_verificationcode_acquisition
     */
    public static final String SIGNUP_VERIFICA_CODE_GET = "Signup_verificationcode_acquisition";
    /**
     * 老用户新用户判断：Registieredusers_judge
     */
    public static final String REGISTIER_USER_JUDEG = "Registieredusers_judge";
    /**
     * 我的页面点击“关于我们”：me_aboutme_click
     */
    public static final String ME_ABOUTME_CLICK = "me_aboutme_click";
    /**
     * ANY_菜谱详情页打开：any_menu_detail_open_count
     */
    public static final String ANY_MENU_DETAIL_OPEN_COUNT = "any_menu_detail_open_count";
    /**
     * ANY_菜谱详情页：any_menu_detail_collection_count:
     */
    public static final String ANY_MENU_DETAIL_COLLECTION_COUNT = "any_menu_detail_collection_count";
    /**
     * ANY_菜谱专辑页：any_album_open_count:
     */
    public static final String ANY_ALBUM_OPEN_COUNT = "any_album_open_count";
    /**
     * 首页：home_pv_and_uv
     */
    public static final String HOME_PV_AND_UV = "home_pv_and_uv";
    /**
     * 首页_最火的千道菜_点击活动_any：home_greatest_hits_any_click_count：
     */
    public static final String HOME_GREATEST_HITS_ANY_CLICK_COUNT = "home_greatest_hits_any_click_count";
    /**
     * 首页_最热门菜谱_any：home_hot_menu_any_click_count：
     */
    public static final String HOME_HOT_MENU_ANY_CLICK_COUNT = "home_hot_menu_any_click_count";
    /**
     * 首页_最热门菜谱_查看全部_any:home_hot_menu_look_all_click_count:
     */
    public static final String HOME_HOT_MENU_LOOK_ALL_CLICK_COUNT = "home_hot_menu_look_all_click_count";
    /**
     * 首页_底部TAB_菜谱分类_any：home_bottom_tab_menu_classify_click_count：
     */
    public static final String HOME_BOTTOM_TAB_MENU_CLASSIFY_CLICK_COUNT = "home_bottom_tab_menu_classify_click_count";
    /**
     * 首页_底部TAB_收藏_any：home_bottom_tab_collection_click_count：
     */
    public static final String HOME_BOTTOM_TAB_COLLECTION_CLICK_COUNT = "home_bottom_tab_collection_click_count";
    /**
     * 首页_顶部TAB_推荐_any:home_bottom_tab_home_click_count:
     */
    public static final String HOME_BOTTOM_TAB_HOME_CLICK_COUNT = "home_bottom_tab_home_click_count";
    /**
     * 首页_顶部搜索_点击_any：home_top_search_click_count：
     */
    public static final String HOME_TOP_SEARCH_CLICK_COUNT = "home_top_search_click_count";
    /**
     * 菜谱详情页_文字播报按钮点击数量_any:any_menu_detail_video_play_btn_click_count:
     */
    public static final String ANY_MENU_DETAIL_VIDEO_PLAY_BTN_CLICK_COUNT = "any_menu_detail_video_play_btn_click_count";
    /**
     * 菜谱详情页_播报收藏点击_any：any_menu_detail_video_collection_count：
     */
    public static final String ANY_MENU_DETAIL_VIDEO_COLLECTION_COUNT = "any_menu_detail_video_collection_count";
    /**
     * 菜谱详情页_文字播报查看量_（开始播放量）：any_menu_detail_video_play_count：
     */
    public static final String ANY_MENU_DETAIL_VIDEO_PLAY_COUNT = "any_menu_detail_video_play_count";
    /**
     * 开始菜谱页面_用户协议点击_any：start_privacy_desc_user_count：
     */
    public static final String START_PRIVACY_DESC_USER_COUNT = "start_privacy_desc_user_count";
    /**
     * 开始菜谱页面_隐私协议点击_any：start_privacy_desc_privacy_count：
     */
    public static final String START_PRIVACY_DESC_PRIVACY_COUNT = "start_privacy_desc_privacy_count";
    /**
     * 首页_图标点击：home_icon_click：
     */
    public static final String HOME_ICON_CLICK = "home_icon_click";
    /**
     * 扫一扫打开口播模式事件：open_cooking_mode_count
     */
    public static final String OPEN_COOKING_MODE_COUNT = "open_cooking_mode_count";
    /**
     * 话题页_小说入口_数量:novel_entrance_click:
     */
    public static final String NOVEL_ENTRANCE_CLICK = "novel_entrance_click";

    /**
     * 原me页自用页展示量
     */
    public static final String DEV_USR_UC_C_DETAIL_SHOW = "dev_usr_uc_c_detail_show";

    /**
     * 展示为知广告：String ADSUYI_INIT_SUCCESS = "ADSUYI_INIT_SUCCESS";
     */
    public static final String ADSUYI_INIT_SUCCESS = "ADSUYI_INIT_SUCCESS";
    /**
     * 展示为知广告：String ADSUYI_INIT_FAILED = "ADSUYI_INIT_FAILED";
     */
    public static final String ADSUYI_INIT_FAILED = "ADSUYI_INIT_FAILED";
    /**
     * 展示为知广告：String ADSUYI_INIT = "ADSUYI_INIT";
     */
    public static final String ADSUYI_INIT = "ADSUYI_INIT";
    /**
     * 展示为知广告：String ADSUYI_NO_INIT = "ADSUYI_NO_INIT";
     */
    public static final String ADSUYI_NO_INIT = "ADSUYI_NO_INIT";

    /**
     * Four ids for the cold-start interstitial ad, one for each stage: load request, load success,
     * load failure and display.
     */
    public static final String ADSUYI_COLD_INTERSTITIAL_LOAD = "ADSUYI_COLD_INTERSTITIAL_LOAD";
    public static final String ADSUYI_COLD_INTERSTITIAL_SUCCESS = "ADSUYI_COLD_INTERSTITIAL_SUCCESS";
    public static final String ADSUYI_COLD_INTERSTITIAL_FAILED = "ADSUYI_COLD_INTERSTITIAL_FAILED";
    public static final String ADSUYI_COLD_INTERSTITIAL_DISPLAY = "ADSUYI_COLD_INTERSTITIAL_DISPLAY";


    /**
     * Lower-case event id, separate from the upper-case ADSUYI_INIT ids above.
     */
    public static final String ADSUYI_EVENT_INIT_SDK = "adsuyi_event_init_sdk";
    /**
     * Map key under which typeTrack stores its single parameter.
     */
    public static final String KEY_TYPE = "type";
    public static final String PAGE_LOGIN_VIEW = "page_login_view";
    /**
     * 我的页面二级页url
     */
    public static final String DEV_USR_CLICK_TOP_TAB = "dev_usr_click_top_tab";

    /**
     * 包装一个只有"type"
     */
    public static void typeTrack(String eventId, String type) {

        // Makes the same checks as track before building the map, so nothing is allocated when the
        // event could not be sent anyway.
        if (eventId == null || HomeCookApplication.getInstance() == null) return;

        // Sized for the single type entry.
        Map<String, String> map = new HashMap<>(1);
        // type may be null; HashMap accepts a null value, so the event is still sent with type
        // mapped to null.
        map.put(KEY_TYPE, type);

        track(eventId, map);
    }

    /**
     * Sends eventId with string parameters through MobclickAgent.onEvent, always using the
     * application instance as context; a null map is logged as an empty string.
     */
    public static void track(String eventId, Map<String, String> map) {
        if (eventId == null || HomeCookApplication.getInstance() == null) return;

        // An Exception from the SDK call or the logging is printed and swallowed, so it does not
        // reach the caller.
        try {
            MobclickAgent.onEvent(HomeCookApplication.getInstance(), eventId, map);
            // The log line is written only after onEvent returns without throwing.
            LogUtils.d("eventId : " + eventId + "，map : " + (map == null ? "" : map.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Object-valued overload that reports through onEventObject, using context when it is given
     * and the application instance otherwise; unlike the string overload, it does not check the
     * application instance for null.
     */
    public static void track(Context context, String event, Map<String, Object> map) {
        // Only the event name is checked; context and map may be null.
        if (event == null) {
            return;
        }

        try {
            MobclickAgent.onEventObject(context == null ? HomeCookApplication.getInstance() : context, event, map);
            // map.toString() is called without a null check, so a null map ends in the catch below
            // and this log line is skipped.
            LogUtils.d("埋点事件名: " + event + "  埋点参数 :" + map.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves to track(Context, String) with a null context, so the application instance becomes
     * the reporting context; the (String, Map) overload cannot match because a String argument is
     * not a Map.
     */
    public static void track(String event) {
        track(null, event);
    }


    /**
     * Event without parameters, sent through onEvent(Context, String); a null context falls back
     * to the application instance.
     */
    public static void track(Context context, String event) {
        if (event == null) {
            return;
        }

        try {
            MobclickAgent.onEvent(context == null ? HomeCookApplication.getInstance() : context, event);
            LogUtils.d("埋点事件名: " + event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
