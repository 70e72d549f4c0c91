/*
 * Holds six int identifiers for attribute resources, with values running without a gap from
 * 2130969427 to 2130969432 in declaration order.
 */
package com.ironSource.ironsource_mediation;

public final class R$attr {

    public static final int mbridge_click = 2130969427;

    public static final int mbridge_data = 2130969428;

    public static final int mbridge_effect = 2130969429;

    public static final int mbridge_effect_strategy = 2130969430;

    public static final int mbridge_report = 2130969431;

    public static final int mbridge_strategy = 2130969432;
}
