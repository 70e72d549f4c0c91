/*
 * Holds two int constants: 0x7f01002b, and the value one above it for the name that sorts next.
 */
package ai.image.playground.generator.free.creator.picture.photo;

public final class R$anim {
    public static final int mbridge_reward_activity_open = 0x7f01002b;
    public static final int mbridge_reward_activity_stay = 0x7f01002c;
}
