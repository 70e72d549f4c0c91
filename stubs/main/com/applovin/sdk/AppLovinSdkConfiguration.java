// Stand-in for AppLovin MAX's AppLovinSdkConfiguration (com.applovin.sdk): the country is the device's locale's.
package com.applovin.sdk;

import java.util.Locale;

public class AppLovinSdkConfiguration {
  public String getCountryCode() {
    return Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
  }
}
