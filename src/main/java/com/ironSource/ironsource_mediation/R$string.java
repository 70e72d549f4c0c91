/*
 * Holds fifteen int identifiers for string resources, with names and values both ascending from
 * 2131951933 to 2131951972; the fields hold identifiers only, never the text itself.
 */
package com.ironSource.ironsource_mediation;

public final class R$string {

    public static final int mbridge_cm_feedback_btn_text = 2131951933;

    public static final int mbridge_cm_feedback_dialog_close_close = 2131951934;

    public static final int mbridge_cm_feedback_dialog_close_submit = 2131951935;

    /**
     * Values jump from 2131951935 to 2131951939 and then to 2131951944, so the feedback strings
     * aren't contiguous.
     */
    public static final int mbridge_cm_feedback_dialog_content_other = 2131951939;

    public static final int mbridge_cm_feedback_dialog_title = 2131951944;

    public static final int mbridge_reward_appdesc = 2131951962;

    public static final int mbridge_reward_apptitle = 2131951963;

    public static final int mbridge_reward_clickable_cta_btntext = 2131951964;

    public static final int mbridge_reward_endcard_ad = 2131951965;

    public static final int mbridge_reward_endcard_vast_notice = 2131951966;

    public static final int mbridge_reward_heat_count_unit = 2131951967;

    public static final int mbridge_reward_install = 2131951968;

    public static final int mbridge_reward_video_view_reward_time_complete = 2131951969;

    /**
     * time_complete and time_left are adjacent, 2131951969 and 2131951970; the next field skips to
     * 2131951972.
     */
    public static final int mbridge_reward_video_view_reward_time_left = 2131951970;

    public static final int mbridge_reward_viewed_text_str = 2131951972;
}
