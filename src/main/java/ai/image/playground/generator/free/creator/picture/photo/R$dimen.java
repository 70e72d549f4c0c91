/*
 * Holds eleven int constants, each named with the mbridge_video_common_alertview_ prefix, whose
 * values run without gaps from 0x7f0602ad to 0x7f0602b7 in name order.
 */
package ai.image.playground.generator.free.creator.picture.photo;

public final class R$dimen {
    public static final int mbridge_video_common_alertview_bg_padding = 0x7f0602ad;
    public static final int mbridge_video_common_alertview_button_height = 0x7f0602ae;
    public static final int mbridge_video_common_alertview_button_margintop = 0x7f0602af;
    public static final int mbridge_video_common_alertview_button_radius = 0x7f0602b0;
    public static final int mbridge_video_common_alertview_button_textsize = 0x7f0602b1;
    public static final int mbridge_video_common_alertview_button_width = 0x7f0602b2;
    public static final int mbridge_video_common_alertview_content_margintop = 0x7f0602b3;
    public static final int mbridge_video_common_alertview_content_size = 0x7f0602b4;
    /**
     * maxwidth takes 0x02b5 and minwidth takes 0x02b6 purely because of name order, so the two
     * values say nothing about which size is larger.
     */
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f0602b5;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f0602b6;
    public static final int mbridge_video_common_alertview_title_size = 0x7f0602b7;
}
