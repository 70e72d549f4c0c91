/*
 * Holds eleven int identifiers for dimension resources under one alertview prefix, with values
 * running without a gap from 2131165869 to 2131165879 in name order.
 */
package com.ironSource.ironsource_mediation;

public final class R$dimen {

    public static final int mbridge_video_common_alertview_bg_padding = 2131165869;

    public static final int mbridge_video_common_alertview_button_height = 2131165870;

    public static final int mbridge_video_common_alertview_button_margintop = 2131165871;

    public static final int mbridge_video_common_alertview_button_radius = 2131165872;

    public static final int mbridge_video_common_alertview_button_textsize = 2131165873;

    public static final int mbridge_video_common_alertview_button_width = 2131165874;

    public static final int mbridge_video_common_alertview_content_margintop = 2131165875;

    public static final int mbridge_video_common_alertview_content_size = 2131165876;

    /**
     * The maxwidth and minwidth entries are two separate identifiers one apart (2131165877 and
     * 2131165878); neither holds a width itself.
     */
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131165877;

    public static final int mbridge_video_common_alertview_contentview_minwidth = 2131165878;

    public static final int mbridge_video_common_alertview_title_size = 2131165879;
}
