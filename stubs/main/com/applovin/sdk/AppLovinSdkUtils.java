// Stand-in for AppLovin MAX's AppLovinSdkUtils (com.applovin.sdk): sizes computed from the display.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdkUtils {
  private AppLovinSdkUtils() {}

  public static int dpToPx(Context context, int dp) {
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }

  /** A tablet's smaller screen side is at least 600 dp. */
  public static boolean isTablet(Context context) {
    return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
  }
}
