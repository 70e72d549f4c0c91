/*
 * Maps layout resource names to int identifiers, with no methods or mutable state. Two hex-named
 * fields come first, then named layouts in alphabetical order with ascending values from
 * 2131558547 to 2131558589. The hex-named fields hold the two largest values, so declaration order
 * isn't value order in this class.
 */
package com.ironSource.ironsource_mediation;

public final class R$layout {

    // Layouts whose resource names were not kept are named after their hex value.
    public static final int layout_7f0d00c8 = 2131558600;

    /**
     * Worked check of the naming rule: 0x7f0d00c8 is 2131558600 and 0x7f0d0128 is 2131558696, 96
     * apart, and both are above every named layout.
     */
    public static final int layout_7f0d0128 = 2131558696;

    /**
     * Shares its name with a field in the id class but not its value (2131558547 here, 2131362317
     * there), so the class qualifier decides which number is read.
     */
    public static final int mbridge_bt_container = 2131558547;

    public static final int mbridge_cm_alertview = 2131558548;

    public static final int mbridge_cm_feedbackview = 2131558550;

    public static final int mbridge_cm_loading_layout = 2131558551;

    public static final int mbridge_interstitial_activity = 2131558552;

    public static final int mbridge_more_offer_activity = 2131558553;

    public static final int mbridge_order_layout_item = 2131558558;

    public static final int mbridge_order_layout_list_landscape = 2131558559;

    public static final int mbridge_order_layout_list_portrait = 2131558560;

    public static final int mbridge_playercommon_player_view = 2131558561;

    public static final int mbridge_reward_activity_video_templete = 2131558562;

    public static final int mbridge_reward_activity_video_templete_transparent = 2131558563;

    public static final int mbridge_reward_clickable_cta = 2131558564;

    /**
     * The landscape and portrait end-card layouts are two apart (2131558565, 2131558567), unlike
     * the native_half pair below, which sits on adjacent values.
     */
    public static final int mbridge_reward_end_card_layout_landscape = 2131558565;

    public static final int mbridge_reward_end_card_layout_portrait = 2131558567;

    public static final int mbridge_reward_end_card_more_offer_item = 2131558569;

    public static final int mbridge_reward_endcard_h5 = 2131558570;

    public static final int mbridge_reward_endcard_native_half_landscape = 2131558571;

    public static final int mbridge_reward_endcard_native_half_portrait = 2131558572;

    public static final int mbridge_reward_endcard_native_hor = 2131558573;

    public static final int mbridge_reward_endcard_native_land = 2131558574;

    public static final int mbridge_reward_endcard_vast = 2131558575;

    public static final int mbridge_reward_layer_floor = 2131558576;

    /**
     * The floor variants take 2131558576, 2131558577, 2131558579 and 2131558581, so the digits in
     * their suffixes don't predict the value.
     */
    public static final int mbridge_reward_layer_floor_302 = 2131558577;

    public static final int mbridge_reward_layer_floor_802 = 2131558579;

    public static final int mbridge_reward_layer_floor_904 = 2131558581;

    public static final int mbridge_reward_layer_floor_bottom = 2131558582;

    public static final int mbridge_reward_more_offer_view = 2131558584;

    public static final int mbridge_reward_videoend_cover = 2131558585;

    public static final int mbridge_reward_videoview_item = 2131558586;

    public static final int mbridge_reward_view_tag_item = 2131558587;

    public static final int mbridge_same_choice_one_layout_landscape = 2131558588;

    public static final int mbridge_same_choice_one_layout_portrait = 2131558589;
}
