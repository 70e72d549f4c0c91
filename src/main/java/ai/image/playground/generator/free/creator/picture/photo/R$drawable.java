/*
 * Maps 154 names to int constants, each starting with 0x7f07, whose low half rises by one per
 * entry from 0x0206 to 0x029f in sorted name order. Callers compiled against these fields get the
 * numbers inlined, so a shifted value here does not reach them until they rebuild. Many names come
 * in sets that differ only by a suffix such as _nor, _pre, _pressed, _selected or _disabled, or by
 * a trailing digit. Each of these is still a separate ID, and nothing in the int type stops one
 * from being passed where another was meant.
 */
package ai.image.playground.generator.free.creator.picture.photo;

public final class R$drawable {
    /**
     * The arrows sort by direction first, so both down entries take 0x0206 and 0x0207 and the up
     * entries take 0x0208 and 0x0209; arrow_down_white_blackbg follows arrow_down_white because
     * the shorter name sorts first.
     */
    public static final int mbridge_arrow_down_white = 0x7f070206;
    public static final int mbridge_arrow_down_white_blackbg = 0x7f070207;
    public static final int mbridge_arrow_up_black = 0x7f070208;
    public static final int mbridge_arrow_up_white = 0x7f070209;
    public static final int mbridge_banner_close = 0x7f07020a;
    public static final int mbridge_bottom_media_control = 0x7f07020b;
    public static final int mbridge_cm_alertview_bg = 0x7f07020c;
    /**
     * cancel_bg, cancel_bg_nor and cancel_bg_pressed are three distinct IDs, 0x020d to 0x020f, and
     * confirm repeats the same trio at 0x0210 to 0x0212; passing the bare one where the _pressed
     * one is wanted still compiles, since all are plain ints.
     */
    public static final int mbridge_cm_alertview_cancel_bg = 0x7f07020d;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f07020e;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f07020f;
    public static final int mbridge_cm_alertview_confirm_bg = 0x7f070210;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f070211;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f070212;
    /**
     * backward has a bare name plus _disabled, _nor and _selected forms, and alphabetical order
     * puts _disabled first at 0x0214; forward below repeats this pattern at 0x0224 to 0x0227.
     */
    public static final int mbridge_cm_backward = 0x7f070213;
    public static final int mbridge_cm_backward_disabled = 0x7f070214;
    public static final int mbridge_cm_backward_nor = 0x7f070215;
    public static final int mbridge_cm_backward_selected = 0x7f070216;
    public static final int mbridge_cm_browser = 0x7f070217;
    public static final int mbridge_cm_btn_shake = 0x7f070218;
    public static final int mbridge_cm_circle_50black = 0x7f070219;
    public static final int mbridge_cm_end_animation = 0x7f07021a;
    /**
     * exits has only _nor and _selected besides the bare name, so its run is three IDs, 0x021b to
     * 0x021d, not four.
     */
    public static final int mbridge_cm_exits = 0x7f07021b;
    public static final int mbridge_cm_exits_nor = 0x7f07021c;
    public static final int mbridge_cm_exits_selected = 0x7f07021d;
    public static final int mbridge_cm_feedback_btn_bg = 0x7f07021e;
    public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f07021f;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f070220;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f070221;
    public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f070222;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f070223;
    public static final int mbridge_cm_forward = 0x7f070224;
    public static final int mbridge_cm_forward_disabled = 0x7f070225;
    public static final int mbridge_cm_forward_nor = 0x7f070226;
    public static final int mbridge_cm_forward_selected = 0x7f070227;
    public static final int mbridge_cm_head = 0x7f070228;
    public static final int mbridge_cm_highlight = 0x7f070229;
    /**
     * progress, progress_drawable and progress_icon sit one apart, from 0x022a to 0x022c, with the
     * bare name first because it is the shortest.
     */
    public static final int mbridge_cm_progress = 0x7f07022a;
    public static final int mbridge_cm_progress_drawable = 0x7f07022b;
    public static final int mbridge_cm_progress_icon = 0x7f07022c;
    /**
     * refresh, refresh_nor and refresh_selected take 0x022d to 0x022f and have no _disabled form.
     */
    public static final int mbridge_cm_refresh = 0x7f07022d;
    public static final int mbridge_cm_refresh_nor = 0x7f07022e;
    public static final int mbridge_cm_refresh_selected = 0x7f07022f;
    public static final int mbridge_cm_tail = 0x7f070230;
    /**
     * These two use the suffixes _nor and _sel as written, so a search for _selected will not find
     * the second one.
     */
    public static final int mbridge_demo_star_nor = 0x7f070231;
    public static final int mbridge_demo_star_sel = 0x7f070232;
    public static final int mbridge_finger_media_control = 0x7f070233;
    public static final int mbridge_icon_click_circle = 0x7f070234;
    public static final int mbridge_icon_click_hand = 0x7f070235;
    public static final int mbridge_icon_play_bg = 0x7f070236;
    public static final int mbridge_interstitial_close = 0x7f070237;
    public static final int mbridge_interstitial_over = 0x7f070238;
    public static final int mbridge_native_advanced_close_icon = 0x7f070239;
    public static final int mbridge_native_bg_loading_camera = 0x7f07023a;
    public static final int mbridge_nativex_close = 0x7f07023b;
    /**
     * The _land and _por forms each come in _nor and _pre, giving four IDs from 0x023c to 0x023f,
     * with land before por in name order.
     */
    public static final int mbridge_nativex_cta_land_nor = 0x7f07023c;
    public static final int mbridge_nativex_cta_land_pre = 0x7f07023d;
    public static final int mbridge_nativex_cta_por_nor = 0x7f07023e;
    public static final int mbridge_nativex_cta_por_pre = 0x7f07023f;
    public static final int mbridge_nativex_full_land_close = 0x7f070240;
    public static final int mbridge_nativex_full_protial_close = 0x7f070241;
    public static final int mbridge_nativex_fullview_background = 0x7f070242;
    public static final int mbridge_nativex_pause = 0x7f070243;
    public static final int mbridge_nativex_play = 0x7f070244;
    public static final int mbridge_nativex_play_bg = 0x7f070245;
    public static final int mbridge_nativex_play_progress = 0x7f070246;
    /**
     * sound1 to sound8 run from 0x0247 to 0x024e, so each soundN equals 0x0246 plus N; for
     * example, sound5 is 0x0246 plus 5, which is 0x024b and matches its entry.
     */
    public static final int mbridge_nativex_sound1 = 0x7f070247;
    public static final int mbridge_nativex_sound2 = 0x7f070248;
    public static final int mbridge_nativex_sound3 = 0x7f070249;
    public static final int mbridge_nativex_sound4 = 0x7f07024a;
    public static final int mbridge_nativex_sound5 = 0x7f07024b;
    public static final int mbridge_nativex_sound6 = 0x7f07024c;
    public static final int mbridge_nativex_sound7 = 0x7f07024d;
    public static final int mbridge_nativex_sound8 = 0x7f07024e;
    /**
     * The sound_ names follow the numbered ones because the underscore, 0x5f in ASCII, sorts after
     * every digit.
     */
    public static final int mbridge_nativex_sound_animation = 0x7f07024f;
    public static final int mbridge_nativex_sound_bg = 0x7f070250;
    public static final int mbridge_nativex_sound_close = 0x7f070251;
    public static final int mbridge_nativex_sound_open = 0x7f070252;
    /**
     * order_layout_list_bg at 0x0253 comes just before all the reward_ names, which take 0x0254
     * through 0x0283.
     */
    public static final int mbridge_order_layout_list_bg = 0x7f070253;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f070254;
    public static final int mbridge_reward_close = 0x7f070255;
    public static final int mbridge_reward_close_ec = 0x7f070256;
    public static final int mbridge_reward_end_card_shape_bg = 0x7f070257;
    public static final int mbridge_reward_end_close_shape_oval = 0x7f070258;
    public static final int mbridge_reward_end_land_shape = 0x7f070259;
    public static final int mbridge_reward_end_pager_logo = 0x7f07025a;
    public static final int mbridge_reward_end_shape_oval = 0x7f07025b;
    public static final int mbridge_reward_flag_cn = 0x7f07025c;
    public static final int mbridge_reward_flag_en = 0x7f07025d;
    public static final int mbridge_reward_more_offer_default_bg = 0x7f07025e;
    public static final int mbridge_reward_notice = 0x7f07025f;
    public static final int mbridge_reward_popview_close = 0x7f070260;
    public static final int mbridge_reward_shape_choice = 0x7f070261;
    public static final int mbridge_reward_shape_choice_rl = 0x7f070262;
    public static final int mbridge_reward_shape_end_pager = 0x7f070263;
    public static final int mbridge_reward_shape_mf_selector = 0x7f070264;
    public static final int mbridge_reward_shape_mof_like_normal = 0x7f070265;
    public static final int mbridge_reward_shape_mof_like_pressed = 0x7f070266;
    public static final int mbridge_reward_shape_order = 0x7f070267;
    public static final int mbridge_reward_shape_order_history = 0x7f070268;
    public static final int mbridge_reward_shape_progress = 0x7f070269;
    public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f07026a;
    public static final int mbridge_reward_sound_close = 0x7f07026b;
    public static final int mbridge_reward_sound_open = 0x7f07026c;
    /**
     * The two_title_ block holds 16 IDs, 0x026d to 0x027c: seven middle names, each with a _land
     * and a _por form, then zh and zh_trad, which have neither suffix.
     */
    public static final int mbridge_reward_two_title_arabia_land = 0x7f07026d;
    public static final int mbridge_reward_two_title_arabia_por = 0x7f07026e;
    public static final int mbridge_reward_two_title_en_land = 0x7f07026f;
    public static final int mbridge_reward_two_title_en_por = 0x7f070270;
    public static final int mbridge_reward_two_title_france_land = 0x7f070271;
    public static final int mbridge_reward_two_title_france_por = 0x7f070272;
    public static final int mbridge_reward_two_title_germany_land = 0x7f070273;
    public static final int mbridge_reward_two_title_germany_por = 0x7f070274;
    public static final int mbridge_reward_two_title_japan_land = 0x7f070275;
    public static final int mbridge_reward_two_title_japan_por = 0x7f070276;
    public static final int mbridge_reward_two_title_korea_land = 0x7f070277;
    public static final int mbridge_reward_two_title_korea_por = 0x7f070278;
    public static final int mbridge_reward_two_title_russian_land = 0x7f070279;
    public static final int mbridge_reward_two_title_russian_por = 0x7f07027a;
    /**
     * zh sorts before zh_trad because it is a prefix of it, which gives 0x027b and 0x027c.
     */
    public static final int mbridge_reward_two_title_zh = 0x7f07027b;
    public static final int mbridge_reward_two_title_zh_trad = 0x7f07027c;
    public static final int mbridge_reward_user = 0x7f07027d;
    public static final int mbridge_reward_vast_end_close = 0x7f07027e;
    public static final int mbridge_reward_vast_end_ok = 0x7f07027f;
    public static final int mbridge_reward_video_icon = 0x7f070280;
    public static final int mbridge_reward_video_progress_bg = 0x7f070281;
    public static final int mbridge_reward_video_progressbar_bg = 0x7f070282;
    public static final int mbridge_reward_video_time_count_num_bg = 0x7f070283;
    public static final int mbridge_shape_btn = 0x7f070284;
    public static final int mbridge_shape_corners_bg = 0x7f070285;
    public static final int mbridge_shape_line = 0x7f070286;
    /**
     * Order here is settled before the trailing numbers are reached: circle, corners and
     * rightbottom sort in that order and get 0x0287, 0x0288 and 0x0289.
     */
    public static final int mbridge_shape_splash_circle_14 = 0x7f070287;
    public static final int mbridge_shape_splash_corners_14 = 0x7f070288;
    public static final int mbridge_shape_splash_rightbottom_corners_10 = 0x7f070289;
    public static final int mbridge_slide_hand = 0x7f07028a;
    public static final int mbridge_slide_rightarrow = 0x7f07028b;
    /**
     * The corner_en and corner_zh pair differ only in their last two letters, and en sorts first
     * at 0x028c.
     */
    public static final int mbridge_splash_ad_right_bottom_corner_en = 0x7f07028c;
    public static final int mbridge_splash_ad_right_bottom_corner_zh = 0x7f07028d;
    public static final int mbridge_splash_btn_arrow_right = 0x7f07028e;
    public static final int mbridge_splash_btn_circle = 0x7f07028f;
    public static final int mbridge_splash_btn_finger = 0x7f070290;
    public static final int mbridge_splash_btn_go = 0x7f070291;
    public static final int mbridge_splash_btn_light = 0x7f070292;
    public static final int mbridge_splash_button_bg_gray = 0x7f070293;
    public static final int mbridge_splash_button_bg_gray_55 = 0x7f070294;
    public static final int mbridge_splash_button_bg_green = 0x7f070295;
    public static final int mbridge_splash_close_bg = 0x7f070296;
    public static final int mbridge_splash_m_circle = 0x7f070297;
    public static final int mbridge_splash_notice = 0x7f070298;
    /**
     * pop_ad has an _en form but no _zh form, unlike the corner pair above.
     */
    public static final int mbridge_splash_pop_ad = 0x7f070299;
    public static final int mbridge_splash_pop_ad_en = 0x7f07029a;
    public static final int mbridge_splash_popview_close = 0x7f07029b;
    public static final int mbridge_splash_popview_default = 0x7f07029c;
    public static final int mbridge_video_common_full_star = 0x7f07029d;
    public static final int mbridge_video_common_full_while_star = 0x7f07029e;
    /**
     * This is the last and highest value, 0x7f07029f; 0x029f minus 0x0206 is 0x99, or 153, and
     * counting the first entry gives 154 IDs.
     */
    public static final int mbridge_video_common_half_star = 0x7f07029f;
}
