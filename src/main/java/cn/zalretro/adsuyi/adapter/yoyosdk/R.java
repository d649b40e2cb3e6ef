package cn.zalretro.adsuyi.adapter.yoyosdk;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int quaralix_file_path = 2131951634;

        private xml() {
        }
    }

    public static final class styleable {
        public static final int YoAdaptImageView_img_wh_ratio = 0;
        public static final int YoAdvanceLayout_wh_ratio = 0;
        public static final int YoAdvanceLayout_wh_ratio_max = 1;
        public static final int[] YoAdaptImageView = new int[]{R.attr.img_wh_ratio};
        public static final int[] YoAdvanceLayout = new int[]{R.attr.wh_ratio, R.attr.wh_ratio_max};

        private styleable() {
        }
    }

    public static final class style {
        public static final int yo_ad2_theme = 2131821191;
        public static final int yo_dialog_theme = 2131821192;
        public static final int yo_feed_download = 2131821193;
        public static final int yo_feed_play = 2131821194;
        public static final int yo_feed_summary = 2131821195;
        public static final int yo_feed_title = 2131821196;
        public static final int yo_full_theme = 2131821197;
        public static final int yo_normal_theme = 2131821198;
        public static final int yo_rating_theme = 2131821199;
        public static final int yo_theme_base = 2131821200;
        public static final int yo_trans_theme = 2131821201;
        public static final int yo_video_theme = 2131821202;

        private style() {
        }
    }

    public static final class string {
        public static final int yo_btn_card = 2131755662;
        public static final int yo_btn_submit = 2131755663;
        public static final int yo_download = 2131755664;
        public static final int yo_download_continue = 2131755665;
        public static final int yo_download_running = 2131755666;
        public static final int yo_initializer = 2131755667;
        public static final int yo_install = 2131755668;
        public static final int yo_open = 2131755669;
        public static final int yo_product_function = 2131755670;
        public static final int yo_product_permission = 2131755671;
        public static final int yo_product_privacy = 2131755672;

        private string() {
        }
    }

    public static final class mipmap {
        public static final int yo_accel_bg = 2131624096;
        public static final int yo_back = 2131624097;
        public static final int yo_back_d1 = 2131624098;
        public static final int yo_back_d2 = 2131624099;
        public static final int yo_bg_btn = 2131624100;
        public static final int yo_bg_light = 2131624101;
        public static final int yo_bg_red = 2131624102;
        public static final int yo_close = 2131624103;
        public static final int yo_close_web = 2131624104;
        public static final int yo_close_white = 2131624105;
        public static final int yo_fore_d1 = 2131624106;
        public static final int yo_inter_slide = 2131624107;
        public static final int yo_logo = 2131624108;
        public static final int yo_motion_coin1 = 2131624109;
        public static final int yo_motion_coin2 = 2131624110;
        public static final int yo_motion_red1 = 2131624111;
        public static final int yo_motion_red2 = 2131624112;
        public static final int yo_motion_red3 = 2131624113;
        public static final int yo_motion_red4 = 2131624114;
        public static final int yo_remain = 2131624115;
        public static final int yo_rotate = 2131624116;
        public static final int yo_shake = 2131624117;
        public static final int yo_shake_bg = 2131624118;
        public static final int yo_tip_gold = 2131624119;
        public static final int yo_tip_grab = 2131624120;
        public static final int yo_voice = 2131624121;
        public static final int yo_voice_mute = 2131624122;

        private mipmap() {
        }
    }

    public static final class layout {
        public static final int yo_confirm = 2131493698;
        public static final int yo_count_down = 2131493699;
        public static final int yo_download_pre = 2131493700;
        public static final int yo_download_pre_ls = 2131493701;
        public static final int yo_duration_down = 2131493702;
        public static final int yo_gold_pop = 2131493703;
        public static final int yo_interaction = 2131493704;
        public static final int yo_interaction_shake = 2131493705;
        public static final int yo_interaction_slide = 2131493706;
        public static final int yo_motion_notif = 2131493707;
        public static final int yo_page_video = 2131493708;
        public static final int yo_style_container = 2131493709;
        public static final int yo_style_owner_card = 2131493710;
        public static final int yo_text = 2131493711;
        public static final int yo_tip_gold = 2131493712;
        public static final int yo_tip_skip = 2131493713;
        public static final int yo_view_accel = 2131493714;
        public static final int yo_view_bar_img = 2131493715;
        public static final int yo_view_bar_voice_duration = 2131493716;
        public static final int yo_view_button_circle_half = 2131493717;
        public static final int yo_view_card_b = 2131493718;
        public static final int yo_view_card_b_3 = 2131493719;
        public static final int yo_view_card_ls = 2131493720;
        public static final int yo_view_close_voice = 2131493721;
        public static final int yo_view_complete = 2131493722;
        public static final int yo_view_container = 2131493723;
        public static final int yo_view_feed_card_lr = 2131493724;
        public static final int yo_view_feed_card_tb = 2131493725;
        public static final int yo_view_feed_l_p_r_t = 2131493726;
        public static final int yo_view_feed_l_t_r_p = 2131493727;
        public static final int yo_view_feed_p = 2131493728;
        public static final int yo_view_feed_t_p_b_t = 2131493729;
        public static final int yo_view_feed_t_t_b_p = 2131493730;
        public static final int yo_view_hor_1 = 2131493731;
        public static final int yo_view_hor_101 = 2131493732;
        public static final int yo_view_hor_102 = 2131493733;
        public static final int yo_view_hor_3 = 2131493734;
        public static final int yo_view_hor_301 = 2131493735;
        public static final int yo_view_hor_503 = 2131493736;
        public static final int yo_view_interaction = 2131493737;
        public static final int yo_view_ls_104 = 2131493738;
        public static final int yo_view_ls_104_card = 2131493739;
        public static final int yo_view_normal = 2131493740;
        public static final int yo_view_page = 2131493741;
        public static final int yo_view_reward_remain = 2131493742;
        public static final int yo_view_texture = 2131493743;
        public static final int yo_view_ver_302 = 2131493744;
        public static final int yo_view_web = 2131493745;

        private layout() {
        }
    }

    public static final class id {
        public static final int yo_accel_tip_complete = 2131299494;
        public static final int yo_accel_tip_continue = 2131299495;
        public static final int yo_accel_tip_interrupt = 2131299496;
        public static final int yo_accel_tip_reduce = 2131299497;
        public static final int yo_accel_tip_skip = 2131299498;
        public static final int yo_accel_title = 2131299499;
        public static final int yo_ad_advance_layout = 2131299500;
        public static final int yo_ad_child_container = 2131299501;
        public static final int yo_ad_container = 2131299502;
        public static final int yo_ad_layout = 2131299503;
        public static final int yo_advance_container = 2131299504;
        public static final int yo_advance_layout = 2131299505;
        public static final int yo_advance_main_image = 2131299506;
        public static final int yo_back = 2131299507;
        public static final int yo_card_container = 2131299508;
        public static final int yo_close = 2131299509;
        public static final int yo_close_line = 2131299510;
        public static final int yo_complete_bg_image = 2131299511;
        public static final int yo_complete_container = 2131299512;
        public static final int yo_complete_view = 2131299513;
        public static final int yo_container = 2131299514;
        public static final int yo_count_progress = 2131299515;
        public static final int yo_count_skip = 2131299516;
        public static final int yo_count_skip_bg = 2131299517;
        public static final int yo_dialog_cancel = 2131299518;
        public static final int yo_dialog_content = 2131299519;
        public static final int yo_dialog_submit = 2131299520;
        public static final int yo_dialog_title = 2131299521;
        public static final int yo_download_btn = 2131299522;
        public static final int yo_download_delete = 2131299523;
        public static final int yo_download_progress = 2131299524;
        public static final int yo_download_tip = 2131299525;
        public static final int yo_duration = 2131299526;
        public static final int yo_duration_layout = 2131299527;
        public static final int yo_interaction_anim_container = 2131299528;
        public static final int yo_interaction_bg = 2131299529;
        public static final int yo_interaction_container = 2131299530;
        public static final int yo_interaction_content = 2131299531;
        public static final int yo_interaction_fg = 2131299532;
        public static final int yo_interaction_icon = 2131299533;
        public static final int yo_interaction_rotate = 2131299534;
        public static final int yo_interaction_shake = 2131299535;
        public static final int yo_interaction_slide = 2131299536;
        public static final int yo_interaction_slide_bg = 2131299537;
        public static final int yo_interaction_slide_view = 2131299538;
        public static final int yo_interaction_text = 2131299539;
        public static final int yo_interaction_text_layout = 2131299540;
        public static final int yo_interaction_view = 2131299541;
        public static final int yo_land_container = 2131299542;
        public static final int yo_motion_container = 2131299543;
        public static final int yo_no_data_view = 2131299544;
        public static final int yo_owner_close = 2131299545;
        public static final int yo_owner_count_down = 2131299546;
        public static final int yo_owner_img = 2131299547;
        public static final int yo_owner_logo = 2131299548;
        public static final int yo_owner_submit = 2131299549;
        public static final int yo_owner_summary = 2131299550;
        public static final int yo_owner_time = 2131299551;
        public static final int yo_owner_title = 2131299552;
        public static final int yo_owner_view = 2131299553;
        public static final int yo_panel_container = 2131299554;
        public static final int yo_product_company = 2131299555;
        public static final int yo_product_content = 2131299556;
        public static final int yo_product_desc = 2131299557;
        public static final int yo_product_function = 2131299558;
        public static final int yo_product_icon = 2131299559;
        public static final int yo_product_icp = 2131299560;
        public static final int yo_product_img = 2131299561;
        public static final int yo_product_name = 2131299562;
        public static final int yo_product_permission = 2131299563;
        public static final int yo_product_privacy = 2131299564;
        public static final int yo_product_size = 2131299565;
        public static final int yo_product_status = 2131299566;
        public static final int yo_product_version = 2131299567;
        public static final int yo_root_view = 2131299568;
        public static final int yo_size_bottom = 2131299569;
        public static final int yo_texture = 2131299570;
        public static final int yo_tip_cancel = 2131299571;
        public static final int yo_tip_icon = 2131299572;
        public static final int yo_tip_text = 2131299573;
        public static final int yo_title = 2131299574;
        public static final int yo_title_bar = 2131299575;
        public static final int yo_top_container = 2131299576;
        public static final int yo_video_close = 2131299577;
        public static final int yo_video_duration = 2131299578;
        public static final int yo_video_duration_divider = 2131299579;
        public static final int yo_video_duration_line = 2131299580;
        public static final int yo_video_duration_skip = 2131299581;
        public static final int yo_video_mask = 2131299582;
        public static final int yo_video_progress = 2131299583;
        public static final int yo_video_voice = 2131299584;
        public static final int yo_view_container = 2131299585;
        public static final int yo_view_down_container = 2131299586;
        public static final int yo_view_extend_container = 2131299587;
        public static final int yo_view_main = 2131299588;
        public static final int yo_view_root = 2131299589;
        public static final int yo_web_progress_bar = 2131299590;
        public static final int yo_web_view_container = 2131299591;

        private id() {
        }
    }

    public static final class drawable {
        public static final int yo_bg_accel_product = 2131232100;
        public static final int yo_bg_accel_time = 2131232101;
        public static final int yo_bg_accel_tip = 2131232102;
        public static final int yo_bg_btn_big = 2131232103;
        public static final int yo_bg_btn_big_3 = 2131232104;
        public static final int yo_bg_btn_remain = 2131232105;
        public static final int yo_bg_card = 2131232106;
        public static final int yo_bg_card_ls = 2131232107;
        public static final int yo_bg_circle_bottom = 2131232108;
        public static final int yo_bg_circle_half = 2131232109;
        public static final int yo_bg_duration = 2131232110;
        public static final int yo_bg_product_status = 2131232111;
        public static final int yo_bg_progress = 2131232112;
        public static final int yo_bg_progress_download = 2131232113;
        public static final int yo_bg_progress_ring = 2131232114;
        public static final int yo_bg_remain = 2131232115;
        public static final int yo_bg_slide_view = 2131232116;
        public static final int yo_bg_tip_skip = 2131232117;
        public static final int yo_bg_tip_skip_cancel = 2131232118;
        public static final int yo_bg_trans_radius = 2131232119;
        public static final int yo_bg_trans_radius_4 = 2131232120;
        public static final int yo_bg_white_radius = 2131232121;
        public static final int yo_bg_white_radius_big = 2131232122;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int yo_feed_corner = 2131166166;
        public static final int yo_logo_bottom = 2131166167;
        public static final int yo_logo_start = 2131166168;

        private dimen() {
        }
    }

    public static final class color {
        public static final int yo_blue = 2131100120;
        public static final int yo_blue_60 = 2131100121;
        public static final int yo_blue_a0 = 2131100122;
        public static final int yo_btn_submit = 2131100123;
        public static final int yo_text_summary = 2131100124;
        public static final int yo_text_title = 2131100125;

        private color() {
        }
    }

    public static final class attr {
        public static final int img_wh_ratio = 2130968975;
        public static final int wh_ratio = 2130969752;
        public static final int wh_ratio_max = 2130969753;

        private attr() {
        }
    }
}
