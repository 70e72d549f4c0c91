/*
 * Holds six int constants that begin with 0x7f04 and step up by one in name order, from 0x0353 for
 * mbridge_click to 0x0358 for mbridge_strategy.
 */
package ai.image.playground.generator.free.creator.picture.photo;

public final class R$attr {
    public static final int mbridge_click = 0x7f040353;
    public static final int mbridge_data = 0x7f040354;
    public static final int mbridge_effect = 0x7f040355;
    public static final int mbridge_effect_strategy = 0x7f040356;
    public static final int mbridge_report = 0x7f040357;
    public static final int mbridge_strategy = 0x7f040358;
}
