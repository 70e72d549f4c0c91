// Stand-in for Amazon Publisher Services' AdRegistration (com.amazon.device.ads): holds the app id and the
// settings the app registers.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
  private static AdRegistration instance;
  private static DTBAdNetworkInfo adNetworkInfo;
  private static String[] mraidVersions;
  private static MRAIDPolicy mraidPolicy;
  private static boolean geoLocation;
  private static boolean logging;
  private final String appId;

  private AdRegistration(String appId) {
    this.appId = appId;
  }

  public static synchronized AdRegistration getInstance(String appId, Context context) {
    if (instance == null || !instance.appId.equals(appId)) instance = new AdRegistration(appId);
    return instance;
  }

  public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
    adNetworkInfo = info;
  }

  public static void setMRAIDSupportedVersions(String[] versions) {
    mraidVersions = versions;
  }

  public static void setMRAIDPolicy(MRAIDPolicy policy) {
    mraidPolicy = policy;
  }

  public static void useGeoLocation(boolean enabled) {
    geoLocation = enabled;
  }

  public static void enableLogging(boolean enabled) {
    logging = enabled;
  }
}
