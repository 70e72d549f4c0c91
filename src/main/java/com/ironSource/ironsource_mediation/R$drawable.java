/*
 * Maps drawable resource names to int identifiers, ordered so that names and values both ascend,
 * from 2131231242 to 2131231391. Each field is a public static final int with a constant
 * initialiser, so it can serve as a switch case label and its number is copied into callers at
 * compile time. The class has no methods or mutable state. Every value is distinct, both here and
 * across all the other identifier classes in this package, whose ranges don't overlap.
 */
package com.ironSource.ironsource_mediation;

public final class R$drawable {

    /**
     * Smallest value in the class; the entries that follow climb by one through
     * mbridge_cm_backward_selected at 2131231254.
     */
    public static final int mbridge_banner_close = 2131231242;

    public static final int mbridge_bottom_media_control = 2131231243;

    public static final int mbridge_cm_alertview_bg = 2131231244;

    /**
     * The _nor and _pressed variants of a base name take the two values right after the base:
     * 2131231245 here, then 2131231246 and 2131231247.
     */
    public static final int mbridge_cm_alertview_cancel_bg = 2131231245;

    public static final int mbridge_cm_alertview_cancel_bg_nor = 2131231246;

    public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131231247;

    public static final int mbridge_cm_alertview_confirm_bg = 2131231248;

    public static final int mbridge_cm_alertview_confirm_bg_nor = 2131231249;

    public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131231250;

    /**
     * State variants can't be derived from the base by a fixed offset: _selected is base plus 3
     * for backward (2131231254) but base plus 2 for exits (2131231261), so each state must be read
     * from its own field.
     */
    public static final int mbridge_cm_backward = 2131231251;

    public static final int mbridge_cm_backward_disabled = 2131231252;

    public static final int mbridge_cm_backward_nor = 2131231253;

    public static final int mbridge_cm_backward_selected = 2131231254;

    /**
     * Values jump from 2131231254 to 2131231256 here, one of several gaps, so neighbouring fields
     * aren't always one apart.
     */
    public static final int mbridge_cm_btn_shake = 2131231256;

    public static final int mbridge_cm_circle_50black = 2131231257;

    public static final int mbridge_cm_end_animation = 2131231258;

    public static final int mbridge_cm_exits = 2131231259;

    public static final int mbridge_cm_exits_nor = 2131231260;

    public static final int mbridge_cm_exits_selected = 2131231261;

    public static final int mbridge_cm_feedback_btn_bg = 2131231262;

    public static final int mbridge_cm_feedback_choice_btn_bg = 2131231263;

    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131231264;

    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131231265;

    public static final int mbridge_cm_feedback_dialog_view_bg = 2131231266;

    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131231267;

    public static final int mbridge_cm_forward = 2131231268;

    public static final int mbridge_cm_forward_disabled = 2131231269;

    public static final int mbridge_cm_forward_nor = 2131231270;

    public static final int mbridge_cm_forward_selected = 2131231271;

    public static final int mbridge_cm_head = 2131231272;

    public static final int mbridge_cm_highlight = 2131231273;

    public static final int mbridge_cm_progress = 2131231274;

    public static final int mbridge_cm_progress_drawable = 2131231275;

    public static final int mbridge_cm_progress_icon = 2131231276;

    public static final int mbridge_cm_refresh = 2131231277;

    public static final int mbridge_cm_refresh_nor = 2131231278;

    public static final int mbridge_cm_refresh_selected = 2131231279;

    public static final int mbridge_cm_tail = 2131231280;

    public static final int mbridge_finger_media_control = 2131231283;

    public static final int mbridge_icon_click_circle = 2131231284;

    public static final int mbridge_icon_click_hand = 2131231285;

    public static final int mbridge_icon_play_bg = 2131231286;

    public static final int mbridge_interstitial_close = 2131231287;

    public static final int mbridge_interstitial_over = 2131231288;

    /**
     * Largest jump in the class: from 2131231288 to 2131231315, 27 apart, between the interstitial
     * and order entries.
     */
    public static final int mbridge_order_layout_list_bg = 2131231315;

    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131231316;

    public static final int mbridge_reward_close = 2131231317;

    public static final int mbridge_reward_close_ec = 2131231318;

    public static final int mbridge_reward_end_close_shape_oval = 2131231320;

    public static final int mbridge_reward_end_land_shape = 2131231321;

    public static final int mbridge_reward_end_pager_logo = 2131231322;

    public static final int mbridge_reward_end_shape_oval = 2131231323;

    public static final int mbridge_reward_flag_cn = 2131231324;

    public static final int mbridge_reward_flag_en = 2131231325;

    public static final int mbridge_reward_more_offer_default_bg = 2131231326;

    public static final int mbridge_reward_notice = 2131231327;

    public static final int mbridge_reward_popview_close = 2131231328;

    public static final int mbridge_reward_shape_choice = 2131231329;

    public static final int mbridge_reward_shape_choice_rl = 2131231330;

    public static final int mbridge_reward_shape_end_pager = 2131231331;

    public static final int mbridge_reward_shape_mf_selector = 2131231332;

    public static final int mbridge_reward_shape_mof_like_normal = 2131231333;

    public static final int mbridge_reward_shape_mof_like_pressed = 2131231334;

    public static final int mbridge_reward_shape_order = 2131231335;

    public static final int mbridge_reward_shape_order_history = 2131231336;

    public static final int mbridge_reward_shape_progress = 2131231337;

    public static final int mbridge_reward_shape_videoend_buttonbg = 2131231338;

    /**
     * sound_close comes before sound_open by name order, and their values, 2131231339 and
     * 2131231340, follow that same order.
     */
    public static final int mbridge_reward_sound_close = 2131231339;

    public static final int mbridge_reward_sound_open = 2131231340;

    /**
     * Localized title drawables come in _land and _por pairs on adjacent values, e.g. 2131231341
     * and 2131231342 for arabia; zh and zh_trad have no such pair and take 2131231355 and
     * 2131231356.
     */
    public static final int mbridge_reward_two_title_arabia_land = 2131231341;

    public static final int mbridge_reward_two_title_arabia_por = 2131231342;

    public static final int mbridge_reward_two_title_en_land = 2131231343;

    public static final int mbridge_reward_two_title_en_por = 2131231344;

    public static final int mbridge_reward_two_title_france_land = 2131231345;

    public static final int mbridge_reward_two_title_france_por = 2131231346;

    public static final int mbridge_reward_two_title_germany_land = 2131231347;

    public static final int mbridge_reward_two_title_germany_por = 2131231348;

    public static final int mbridge_reward_two_title_japan_land = 2131231349;

    public static final int mbridge_reward_two_title_japan_por = 2131231350;

    public static final int mbridge_reward_two_title_korea_land = 2131231351;

    public static final int mbridge_reward_two_title_korea_por = 2131231352;

    public static final int mbridge_reward_two_title_russian_land = 2131231353;

    public static final int mbridge_reward_two_title_russian_por = 2131231354;

    public static final int mbridge_reward_two_title_zh = 2131231355;

    public static final int mbridge_reward_two_title_zh_trad = 2131231356;

    public static final int mbridge_reward_user = 2131231357;

    public static final int mbridge_reward_vast_end_close = 2131231358;

    public static final int mbridge_reward_vast_end_ok = 2131231359;

    public static final int mbridge_reward_video_icon = 2131231360;

    public static final int mbridge_reward_video_progress_bg = 2131231361;

    public static final int mbridge_reward_video_progressbar_bg = 2131231362;

    public static final int mbridge_reward_video_time_count_num_bg = 2131231363;

    /**
     * From here the values thin out: shape_btn at 2131231364, shape_line at 2131231366 and splash
     * corners at 2131231368, each two apart.
     */
    public static final int mbridge_shape_btn = 2131231364;

    public static final int mbridge_shape_line = 2131231366;

    public static final int mbridge_shape_splash_corners_14 = 2131231368;

    public static final int mbridge_slide_hand = 2131231370;

    public static final int mbridge_slide_rightarrow = 2131231371;

    /**
     * The three splash button backgrounds take consecutive values 2131231379 to 2131231381.
     */
    public static final int mbridge_splash_button_bg_gray = 2131231379;

    public static final int mbridge_splash_button_bg_gray_55 = 2131231380;

    public static final int mbridge_splash_button_bg_green = 2131231381;

    public static final int mbridge_splash_close_bg = 2131231382;

    public static final int mbridge_splash_notice = 2131231384;

    /**
     * Star drawables end the class; half_star at 2131231391 is the largest value, 149 above
     * mbridge_banner_close.
     */
    public static final int mbridge_video_common_full_star = 2131231389;

    public static final int mbridge_video_common_full_while_star = 2131231390;

    public static final int mbridge_video_common_half_star = 2131231391;
}
