package com.ironSource.ironsource_mediation;

/**
 * Holds four int identifiers for style resources, with consecutive values 2132018459 through
 * 2132018462 in declaration order.
 */
public final class R$style {

    public static final int mbridge_common_activity_style = 2132018459;

    public static final int mbridge_reward_theme = 2132018460;

    public static final int mbridge_transparent_common_activity_style = 2132018461;

    public static final int mbridge_transparent_theme = 2132018462;
}
