// Stand-in for AppLovin MAX's AppLovinSdkSettings (com.applovin.sdk): holds the settings the app sets.
package com.applovin.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings are only stored here; nothing acts on them as the SDK does.
 */
public class AppLovinSdkSettings {
  private final Map<String, String> extraParameters = new HashMap<>();
  private String userIdentifier;
  private boolean muted;
  private boolean verboseLogging;

  public String getUserIdentifier() {
    return userIdentifier;
  }

  public void setUserIdentifier(String userIdentifier) {
    this.userIdentifier = userIdentifier;
  }

  public boolean isMuted() {
    return muted;
  }

  public void setMuted(boolean muted) {
    this.muted = muted;
  }

  public void setVerboseLogging(boolean verboseLogging) {
    this.verboseLogging = verboseLogging;
  }

  public void setExtraParameter(String key, String value) {
    extraParameters.put(key, value);
  }
}
