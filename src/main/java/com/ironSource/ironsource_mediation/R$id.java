/*
 * Maps view identifier names to int values, with no methods or mutable state. Six fields whose
 * names weren't kept come first under hex-derived names, followed by named fields in alphabetical
 * order with ascending values from 2131362309 to 2131362488. Every field is a compile-time
 * constant, so readers receive a copy of the number when they are compiled, and a changed value
 * takes effect only after they are recompiled. A name here may also appear in another identifier
 * class, such as mbridge_bt_container in the layout class, without clashing, because each class is
 * its own namespace.
 */
package com.ironSource.ironsource_mediation;

public final class R$id {

    // Ids whose resource names were not kept are named after their hex value.
    public static final int id_7f0a004e = 2131361870;

    /**
     * Worked check of the naming rule above: hex 7f0a004f is 2131361871, one more than the
     * previous field, so names and values agree.
     */
    public static final int id_7f0a004f = 2131361871;

    /**
     * Hex-named ids aren't contiguous: going from 004f to 0051, 0052, 0055 and 0059, their values
     * step by 2, 1, 3 and 4.
     */
    public static final int id_7f0a0051 = 2131361873;

    public static final int id_7f0a0052 = 2131361874;

    public static final int id_7f0a0055 = 2131361877;

    /**
     * Largest hex-named id, 2131361881; the named ids start 428 higher, so the two groups never
     * overlap.
     */
    public static final int id_7f0a0059 = 2131361881;

    /**
     * First named id; the fields after it follow one apart through mbridge_ec_layout_top at
     * 2131362324.
     */
    public static final int mbridge_animation_click_view = 2131362309;

    public static final int mbridge_bottom_finger_bg = 2131362310;

    public static final int mbridge_bottom_icon_iv = 2131362311;

    public static final int mbridge_bottom_item_rl = 2131362312;

    public static final int mbridge_bottom_iv = 2131362313;

    public static final int mbridge_bottom_play_bg = 2131362314;

    public static final int mbridge_bottom_ration = 2131362315;

    public static final int mbridge_bottom_title_tv = 2131362316;

    /**
     * Same name as a layout identifier but a different value (2131362317 here, 2131558547 in the
     * layout class); the class qualifier decides which number is read.
     */
    public static final int mbridge_bt_container = 2131362317;

    public static final int mbridge_bt_container_root = 2131362318;

    public static final int mbridge_center_view = 2131362319;

    public static final int mbridge_choice_frl = 2131362320;

    public static final int mbridge_choice_one_countdown_tv = 2131362321;

    public static final int mbridge_cta_layout = 2131362322;

    public static final int mbridge_ec_layout_center = 2131362323;

    public static final int mbridge_ec_layout_top = 2131362324;

    /**
     * Gap of 14 before this field, from 2131362324, so an id can't be derived by counting fields.
     */
    public static final int mbridge_interstitial_iv_close = 2131362338;

    public static final int mbridge_interstitial_pb = 2131362339;

    public static final int mbridge_interstitial_wv = 2131362340;

    public static final int mbridge_iv_adbanner = 2131362341;

    public static final int mbridge_iv_adbanner_bg = 2131362342;

    public static final int mbridge_iv_appicon = 2131362343;

    public static final int mbridge_iv_close = 2131362344;

    public static final int mbridge_iv_flag = 2131362345;

    public static final int mbridge_iv_icon = 2131362346;

    public static final int mbridge_iv_iconbg = 2131362347;

    public static final int mbridge_iv_link = 2131362348;

    public static final int mbridge_iv_logo = 2131362349;

    /**
     * Another gap, from mbridge_iv_logo at 2131362349 to 2131362355.
     */
    public static final int mbridge_iv_vastclose = 2131362355;

    public static final int mbridge_iv_vastok = 2131362356;

    public static final int mbridge_layout_bottomLayout = 2131362357;

    public static final int mbridge_lv_desc_tv = 2131362360;

    public static final int mbridge_lv_icon_iv = 2131362361;

    public static final int mbridge_lv_item_rl = 2131362362;

    public static final int mbridge_lv_iv = 2131362363;

    public static final int mbridge_lv_iv_bg = 2131362364;

    public static final int mbridge_lv_iv_burl = 2131362365;

    public static final int mbridge_lv_iv_cover = 2131362366;

    public static final int mbridge_lv_sv_starlevel = 2131362367;

    public static final int mbridge_lv_title_tv = 2131362368;

    public static final int mbridge_lv_tv_install = 2131362369;

    public static final int mbridge_more_offer_ll_item = 2131362370;

    public static final int mbridge_moreoffer_hls = 2131362371;

    /**
     * native_ec_controller through native_ec_layout run consecutively (2131362373 to 2131362375),
     * then endcard_feed_btn skips to 2131362377.
     */
    public static final int mbridge_native_ec_controller = 2131362373;

    public static final int mbridge_native_ec_layer_layout = 2131362374;

    public static final int mbridge_native_ec_layout = 2131362375;

    public static final int mbridge_native_endcard_feed_btn = 2131362377;

    public static final int mbridge_native_order_camp_controller = 2131362378;

    public static final int mbridge_native_order_camp_feed_btn = 2131362379;

    /**
     * Jump of 5, from 2131362379 to 2131362384, before the order view ids.
     */
    public static final int mbridge_order_view_h_lv = 2131362384;

    public static final int mbridge_order_view_iv_close = 2131362385;

    public static final int mbridge_order_view_lv = 2131362386;

    public static final int mbridge_order_viewed_tv = 2131362387;

    public static final int mbridge_playercommon_ll_loading = 2131362388;

    public static final int mbridge_playercommon_ll_sur_container = 2131362389;

    public static final int mbridge_playercommon_rl_root = 2131362390;

    /**
     * mbridge_progressBar and mbridge_progressBar1 are distinct ids one apart, 2131362392 and
     * 2131362393; the trailing digit is part of the name.
     */
    public static final int mbridge_progressBar = 2131362392;

    public static final int mbridge_progressBar1 = 2131362393;

    public static final int mbridge_reward_bottom_widget = 2131362395;

    public static final int mbridge_reward_choice_one_like_iv = 2131362396;

    public static final int mbridge_reward_click_tv = 2131362397;

    public static final int mbridge_reward_cta_layout = 2131362398;

    public static final int mbridge_reward_desc_tv = 2131362399;

    public static final int mbridge_reward_end_card_item_iv = 2131362400;

    public static final int mbridge_reward_end_card_item_title_tv = 2131362401;

    public static final int mbridge_reward_end_card_like_tv = 2131362402;

    public static final int mbridge_reward_end_card_more_offer_rl = 2131362403;

    public static final int mbridge_reward_end_card_offer_title_rl = 2131362404;

    public static final int mbridge_reward_icon_riv = 2131362406;

    public static final int mbridge_reward_logo_iv = 2131362407;

    public static final int mbridge_reward_popview = 2131362408;

    public static final int mbridge_reward_root_container = 2131362409;

    public static final int mbridge_reward_segment_progressbar = 2131362411;

    public static final int mbridge_reward_stars_mllv = 2131362412;

    public static final int mbridge_reward_title_tv = 2131362413;

    public static final int mbridge_rl_content = 2131362414;

    public static final int mbridge_rl_playing_close = 2131362416;

    public static final int mbridge_sound_switch = 2131362417;

    /**
     * Widest gap among the named ids: from mbridge_sound_switch at 2131362417 to 2131362437, a
     * step of 20.
     */
    public static final int mbridge_sv_starlevel = 2131362437;

    public static final int mbridge_tag_icon = 2131362438;

    public static final int mbridge_tag_title = 2131362439;

    public static final int mbridge_temp_container = 2131362440;

    public static final int mbridge_textView = 2131362441;

    public static final int mbridge_text_layout = 2131362442;

    public static final int mbridge_title_layout = 2131362444;

    public static final int mbridge_top_control = 2131362445;

    public static final int mbridge_top_finger_bg = 2131362446;

    public static final int mbridge_top_icon_iv = 2131362447;

    public static final int mbridge_top_item_rl = 2131362448;

    public static final int mbridge_top_iv = 2131362449;

    public static final int mbridge_top_play_bg = 2131362450;

    public static final int mbridge_top_ration = 2131362451;

    public static final int mbridge_top_title_tv = 2131362452;

    public static final int mbridge_tv_appdesc = 2131362453;

    public static final int mbridge_tv_apptitle = 2131362454;

    public static final int mbridge_tv_count = 2131362455;

    public static final int mbridge_tv_cta = 2131362456;

    public static final int mbridge_tv_desc = 2131362457;

    public static final int mbridge_tv_install = 2131362459;

    public static final int mbridge_tv_number = 2131362460;

    public static final int mbridge_tv_number_layout = 2131362461;

    public static final int mbridge_tv_reward_status = 2131362462;

    public static final int mbridge_tv_title = 2131362463;

    public static final int mbridge_tv_vasttag = 2131362464;

    public static final int mbridge_tv_vasttitle = 2131362465;

    /**
     * The vec_ ids from mbridge_vec_btn to mbridge_vec_tv_title hold five consecutive values,
     * 2131362466 to 2131362470.
     */
    public static final int mbridge_vec_btn = 2131362466;

    public static final int mbridge_vec_iv_close = 2131362467;

    public static final int mbridge_vec_iv_icon = 2131362468;

    public static final int mbridge_vec_tv_desc = 2131362469;

    public static final int mbridge_vec_tv_title = 2131362470;

    public static final int mbridge_vfpv = 2131362471;

    public static final int mbridge_vfpv_fl = 2131362472;

    /**
     * The cancel and confirm alertview button ids are adjacent (2131362473, 2131362474), as are
     * the two contentview ids after them.
     */
    public static final int mbridge_video_common_alertview_cancel_button = 2131362473;

    public static final int mbridge_video_common_alertview_confirm_button = 2131362474;

    public static final int mbridge_video_common_alertview_contentview = 2131362475;

    public static final int mbridge_video_common_alertview_contentview_scrollview = 2131362476;

    /**
     * titleview skips from 2131362476 to 2131362478.
     */
    public static final int mbridge_video_common_alertview_titleview = 2131362478;

    public static final int mbridge_video_progress_bar = 2131362479;

    public static final int mbridge_video_templete_container = 2131362480;

    public static final int mbridge_video_templete_progressbar = 2131362481;

    public static final int mbridge_video_templete_videoview = 2131362482;

    public static final int mbridge_video_templete_webview_parent = 2131362483;

    public static final int mbridge_videoview_bg = 2131362484;

    public static final int mbridge_viewgroup_ctaroot = 2131362486;

    public static final int mbridge_windwv_close = 2131362487;

    /**
     * Largest value in the class, 2131362488; every id here falls below every layout identifier,
     * the lowest of which is 2131558547.
     */
    public static final int mbridge_windwv_content_rl = 2131362488;
}
