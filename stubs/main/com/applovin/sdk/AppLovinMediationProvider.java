// Stand-in for AppLovin MAX's AppLovinMediationProvider (com.applovin.sdk): the provider names.
package com.applovin.sdk;

public final class AppLovinMediationProvider {
  public static final String MAX = "max";

  private AppLovinMediationProvider() {}
}
