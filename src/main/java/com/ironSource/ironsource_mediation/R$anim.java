/*
 * Holds two int identifiers for animation resources, one apart in value.
 */
package com.ironSource.ironsource_mediation;

public final class R$anim {

    public static final int mbridge_reward_activity_open = 2130772011;

    public static final int mbridge_reward_activity_stay = 2130772012;
}
