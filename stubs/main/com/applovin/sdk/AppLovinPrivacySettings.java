// Stand-in for AppLovin MAX's AppLovinPrivacySettings (com.applovin.sdk): the user's consent, kept in the
// app's shared preferences.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
  private static final String PREFS = "applovin_privacy";
  private static final String HAS_USER_CONSENT = "has_user_consent";

  private AppLovinPrivacySettings() {}

  public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(HAS_USER_CONSENT, hasUserConsent).apply();
  }

  public static boolean hasUserConsent(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(HAS_USER_CONSENT, false);
  }
}
