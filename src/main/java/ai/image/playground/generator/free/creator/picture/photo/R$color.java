/*
 * Maps sixty color names to fixed int constants, each beginning with 0x7f05. The low half runs
 * without gaps from 0x0302 to 0x033d in the same order as the names, which are sorted
 * alphabetically, so any entry's value can be checked against its neighbours. These are static
 * final int constants, so javac inlines them into the classes that read them, and a changed value
 * only reaches those callers after they are recompiled.
 */
package ai.image.playground.generator.free.creator.picture.photo;

public final class R$color {
    public static final int mbridge_black = 0x7f050302;
    public static final int mbridge_black_66 = 0x7f050303;
    public static final int mbridge_black_alpha_50 = 0x7f050304;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 0x7f050305;
    public static final int mbridge_cm_feedback_rb_text_color_color_list = 0x7f050306;
    /**
     * Its value is the sixth in the run: 0x0302 plus 5 gives 0x0307.
     */
    public static final int mbridge_color_999999 = 0x7f050307;
    /**
     * These two are separate resources with two IDs. Their names differ only by the
     * trailing 1.
     */
    public static final int mbridge_color_cc000000 = 0x7f050308;
    public static final int mbridge_color_cc0000001 = 0x7f050309;
    /**
     * This name sorts after the color_ names because l comes before m, so it takes 0x030a, right
     * after 0x0309.
     */
    public static final int mbridge_common_white = 0x7f05030a;
    public static final int mbridge_cpb_blue = 0x7f05030b;
    public static final int mbridge_cpb_blue_dark = 0x7f05030c;
    public static final int mbridge_cpb_green = 0x7f05030d;
    public static final int mbridge_cpb_green_dark = 0x7f05030e;
    public static final int mbridge_cpb_grey = 0x7f05030f;
    public static final int mbridge_cpb_red = 0x7f050310;
    public static final int mbridge_cpb_red_dark = 0x7f050311;
    public static final int mbridge_cpb_white = 0x7f050312;
    public static final int mbridge_dd_grey = 0x7f050313;
    public static final int mbridge_ee_grey = 0x7f050314;
    public static final int mbridge_interstitial_black = 0x7f050315;
    public static final int mbridge_interstitial_white = 0x7f050316;
    public static final int mbridge_more_offer_list_bg = 0x7f050317;
    /**
     * The txt pair has both _nor and _pre at 0x0318 and 0x0319, and so does the por_cta_bg pair
     * below, but land_cta_bg has only a _nor form.
     */
    public static final int mbridge_nativex_cta_txt_nor = 0x7f050318;
    public static final int mbridge_nativex_cta_txt_pre = 0x7f050319;
    public static final int mbridge_nativex_land_cta_bg_nor = 0x7f05031a;
    public static final int mbridge_nativex_por_cta_bg_nor = 0x7f05031b;
    public static final int mbridge_nativex_por_cta_bg_pre = 0x7f05031c;
    public static final int mbridge_nativex_sound_bg = 0x7f05031d;
    public static final int mbridge_purple_200 = 0x7f05031e;
    public static final int mbridge_purple_500 = 0x7f05031f;
    public static final int mbridge_purple_700 = 0x7f050320;
    public static final int mbridge_reward_black = 0x7f050321;
    public static final int mbridge_reward_cta_bg = 0x7f050322;
    public static final int mbridge_reward_desc_textcolor = 0x7f050323;
    public static final int mbridge_reward_endcard_hor_bg = 0x7f050324;
    public static final int mbridge_reward_endcard_land_bg = 0x7f050325;
    public static final int mbridge_reward_endcard_line_bg = 0x7f050326;
    public static final int mbridge_reward_endcard_vast_bg = 0x7f050327;
    public static final int mbridge_reward_kiloo_background = 0x7f050328;
    public static final int mbridge_reward_layer_text_bg = 0x7f050329;
    public static final int mbridge_reward_minicard_bg = 0x7f05032a;
    /**
     * These three names differ only by a trailing digit or none, yet each has its own ID, from
     * 0x032b to 0x032d; passing one where another was meant still compiles, since all are plain
     * ints.
     */
    public static final int mbridge_reward_six_black_transparent = 0x7f05032b;
    public static final int mbridge_reward_six_black_transparent1 = 0x7f05032c;
    public static final int mbridge_reward_six_black_transparent2 = 0x7f05032d;
    public static final int mbridge_reward_title_textcolor = 0x7f05032e;
    public static final int mbridge_reward_white = 0x7f05032f;
    public static final int mbridge_splash_count_time_skip_text_color = 0x7f050330;
    public static final int mbridge_teal_200 = 0x7f050331;
    public static final int mbridge_teal_700 = 0x7f050332;
    /**
     * The ten video_common_alertview_ names here, 0x0333 to 0x033c, share their prefix with the
     * dimen names, but they carry the 0x7f05 upper half, so none of them can equal a dimen ID.
     */
    public static final int mbridge_video_common_alertview_bg = 0x7f050333;
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 0x7f050334;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 0x7f050335;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 0x7f050336;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 0x7f050337;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 0x7f050338;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 0x7f050339;
    public static final int mbridge_video_common_alertview_content_textcolor = 0x7f05033a;
    public static final int mbridge_video_common_alertview_feedback_rb_bg = 0x7f05033b;
    public static final int mbridge_video_common_alertview_title_textcolor = 0x7f05033c;
    /**
     * This is the last and highest value; 0x033d minus 0x0302 is 0x3b, or 59, and counting the
     * first entry gives sixty IDs.
     */
    public static final int mbridge_white = 0x7f05033d;
}
