package com.belrivel.recipesearch;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int ReshCommentDialogStyle = 2131820805;

        private style() {
        }
    }

    public static final class string {
        public static final int resh_all = 2131755485;
        public static final int resh_cancel = 2131755486;
        public static final int resh_clear = 2131755487;
        public static final int resh_collect_format = 2131755488;
        public static final int resh_collect_most = 2131755489;
        public static final int resh_collect_view_format = 2131755490;
        public static final int resh_confirm = 2131755491;
        public static final int resh_cooking_type_not_must = 2131755492;
        public static final int resh_feed_back_success = 2131755493;
        public static final int resh_hengban = 2131755494;
        public static final int resh_history_search = 2131755495;
        public static final int resh_open_notification = 2131755496;
        public static final int resh_open_notification_hint = 2131755497;
        public static final int resh_open_notification_recipe_up_get_notification = 2131755498;
        public static final int resh_please_input_material_name = 2131755499;
        public static final int resh_please_input_recipe_name = 2131755500;
        public static final int resh_recipe_info = 2131755501;
        public static final int resh_recipe_up_get_notification = 2131755502;
        public static final int resh_search = 2131755503;
        public static final int resh_search_course = 2131755504;
        public static final int resh_search_no_data_feed_back = 2131755505;
        public static final int resh_search_recipe = 2131755506;
        public static final int resh_search_with_material = 2131755507;
        public static final int resh_search_with_recipe = 2131755508;
        public static final int resh_shuban = 2131755509;
        public static final int resh_submit = 2131755510;
        public static final int resh_unknown_teacher = 2131755511;
        public static final int resh_video_course = 2131755512;
        public static final int resh_view_most = 2131755513;
        public static final int resh_zhibo_course = 2131755514;
        public static final int resh_zonghe = 2131755515;

        private string() {
        }
    }

    public static final class mipmap {
        public static final int resh_close = 2131624034;
        public static final int resh_delete_icon_new = 2131624035;
        public static final int resh_down_triangle = 2131624036;
        public static final int resh_icon_arrow_right = 2131624037;
        public static final int resh_icon_arrow_right_black = 2131624038;
        public static final int resh_icon_close = 2131624039;
        public static final int resh_icon_feed_back = 2131624040;
        public static final int resh_icon_fenlei = 2131624041;
        public static final int resh_icon_hengban = 2131624042;
        public static final int resh_icon_no_recipe_feed_back = 2131624043;
        public static final int resh_icon_shuban = 2131624044;
        public static final int resh_icon_success = 2131624045;
        public static final int resh_kind_background = 2131624046;
        public static final int resh_search_tittle_time = 2131624047;
        public static final int resh_shape_white = 2131624048;

        private mipmap() {
        }
    }

    public static final class layout {
        public static final int resh_dialog_feed_back = 2131493568;
        public static final int resh_dialog_feed_back_success = 2131493569;
        public static final int resh_fragment_recipe_search = 2131493570;
        public static final int resh_fragment_search = 2131493571;
        public static final int resh_fragment_search_history = 2131493572;
        public static final int resh_fragment_search_input = 2131493573;
        public static final int resh_header_recipe_search_kind = 2131493574;
        public static final int resh_item_cooking_type = 2131493575;
        public static final int resh_item_course = 2131493576;
        public static final int resh_item_keyword_think = 2131493577;
        public static final int resh_item_recipe_hen = 2131493578;
        public static final int resh_item_recipe_shu = 2131493579;
        public static final int resh_item_recipe_tag = 2131493580;
        public static final int resh_layout_default_loading = 2131493581;
        public static final int resh_layout_search_history = 2131493582;
        public static final int resh_pop_check_search_type = 2131493583;
        public static final int resh_tag_search_history = 2131493584;

        private layout() {
        }
    }

    public static final class id {
        public static final int btnCancel = 2131296464;
        public static final int btnClick = 2131296465;
        public static final int btnSubmit = 2131296467;
        public static final int cbUiState = 2131296489;
        public static final int clKind = 2131296502;
        public static final int etContent = 2131296588;
        public static final int etKeyword = 2131296589;
        public static final int etName = 2131296590;
        public static final int flHistoryFragment = 2131296654;
        public static final int flTouch = 2131296661;
        public static final int historySearch = 2131296680;
        public static final int ivClearKeyword = 2131296748;
        public static final int ivClose = 2131296750;
        public static final int ivCover = 2131296751;
        public static final int ivIcon = 2131296755;
        public static final int ivTopContentBackground = 2131296774;
        public static final int ivTopContentIcon = 2131296775;
        public static final int keywordRecyclerView = 2131296806;
        public static final int llFeedBack = 2131297540;
        public static final int llSearch = 2131297545;
        public static final int llSearchType = 2131297546;
        public static final int llTitle = 2131297548;
        public static final int llTop = 2131297549;
        public static final int ll_item = 2131297555;
        public static final int progressbar = 2131298604;
        public static final int rbSearchByMaterial = 2131298859;
        public static final int rbSearchByName = 2131298860;
        public static final int recyclerView = 2131298869;
        public static final int refreshLayout = 2131298871;
        public static final int rgSearchType = 2131298881;
        public static final int rlTop = 2131298892;
        public static final int rvCookingType = 2131298918;
        public static final int scroll_search = 2131298934;
        public static final int searchHistoryView = 2131298936;
        public static final int slidingTabLayout = 2131298959;
        public static final int tagFlowLayout = 2131299002;
        public static final int tvCancelOrSearch = 2131299330;
        public static final int tvContent = 2131299333;
        public static final int tvCookingType = 2131299335;
        public static final int tvKeyword = 2131299340;
        public static final int tvMaskView = 2131299342;
        public static final int tvNum = 2131299349;
        public static final int tvSearchType = 2131299353;
        public static final int tvTag = 2131299356;
        public static final int tvTitle = 2131299360;
        public static final int tvTopContentDesc = 2131299361;
        public static final int tvTopContentTitle = 2131299362;
        public static final int viewPager = 2131299474;

        private id() {
        }
    }

    public static final class drawable {
        public static final int resh_gradient_recipe_item_shu_shadow = 2131231913;
        public static final int resh_gradient_tag_background = 2131231914;
        public static final int resh_sel_henshu_ban = 2131231915;
        public static final int resh_sel_item_cooking_type = 2131231916;
        public static final int resh_shape_e2e2e2_radius4 = 2131231917;
        public static final int resh_shape_f2f2f2_radius6 = 2131231918;
        public static final int resh_shape_f4f4f4_radius4 = 2131231919;
        public static final int resh_shape_feb34d_radius4 = 2131231920;
        public static final int resh_shape_ffffff_radius6 = 2131231921;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int resh_dp_0 = 2131165900;
        public static final int resh_dp_0_5 = 2131165901;
        public static final int resh_dp_1 = 2131165902;
        public static final int resh_dp_10 = 2131165903;
        public static final int resh_dp_110 = 2131165904;
        public static final int resh_dp_12 = 2131165905;
        public static final int resh_dp_120 = 2131165906;
        public static final int resh_dp_14 = 2131165907;
        public static final int resh_dp_154 = 2131165908;
        public static final int resh_dp_16 = 2131165909;
        public static final int resh_dp_2 = 2131165910;
        public static final int resh_dp_20 = 2131165911;
        public static final int resh_dp_22 = 2131165912;
        public static final int resh_dp_23 = 2131165913;
        public static final int resh_dp_24 = 2131165914;
        public static final int resh_dp_295 = 2131165915;
        public static final int resh_dp_32 = 2131165916;
        public static final int resh_dp_4 = 2131165917;
        public static final int resh_dp_40 = 2131165918;
        public static final int resh_dp_42 = 2131165919;
        public static final int resh_dp_44 = 2131165920;
        public static final int resh_dp_48 = 2131165921;
        public static final int resh_dp_6 = 2131165922;
        public static final int resh_dp_64 = 2131165923;
        public static final int resh_dp_8 = 2131165924;
        public static final int resh_dp_9 = 2131165925;
        public static final int resh_sp_12 = 2131165926;
        public static final int resh_sp_14 = 2131165927;
        public static final int resh_sp_15 = 2131165928;
        public static final int resh_sp_16 = 2131165929;
        public static final int resh_sp_18 = 2131165930;
        public static final int resh_sp_20 = 2131165931;

        private dimen() {
        }
    }

    public static final class color {
        public static final int resh_color_black_000000 = 2131100014;
        public static final int resh_color_black_00000000 = 2131100015;
        public static final int resh_color_black_292929 = 2131100016;
        public static final int resh_color_black_70000000 = 2131100017;
        public static final int resh_color_blue_677D88 = 2131100018;
        public static final int resh_color_borwn_794600 = 2131100019;
        public static final int resh_color_grey_474747 = 2131100020;
        public static final int resh_color_grey_5c5c5c = 2131100021;
        public static final int resh_color_grey_656565 = 2131100022;
        public static final int resh_color_grey_9b9b9b = 2131100023;
        public static final int resh_color_grey_a8a8a8 = 2131100024;
        public static final int resh_color_orange_794600 = 2131100025;
        public static final int resh_color_white_e2e2e2 = 2131100026;
        public static final int resh_color_white_e6ffffff = 2131100027;
        public static final int resh_color_white_f2f2f2 = 2131100028;
        public static final int resh_color_white_f4f4f4 = 2131100029;
        public static final int resh_color_white_ffffff = 2131100030;
        public static final int resh_color_yellow_feb34d = 2131100031;
        public static final int resh_color_yellow_ffc87d = 2131100032;
        public static final int resh_color_yellow_fff1db = 2131100033;
        public static final int resh_selector_fffeb34d_ffa8a8a8 = 2131100034;
        public static final int resh_selector_ffffffff_ff9b9b9b = 2131100035;

        private color() {
        }
    }
}
