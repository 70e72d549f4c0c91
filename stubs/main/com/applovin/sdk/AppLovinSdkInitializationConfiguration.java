// Stand-in for AppLovin MAX's AppLovinSdkInitializationConfiguration (com.applovin.sdk) and its builder:
// the SDK key, mediation provider and segments that initialize is given.
package com.applovin.sdk;

import android.content.Context;
import com.applovin.mediation.MaxSegmentCollection;

/**
 * Stores what the builder sets but offers no getters for it, unlike the SDK's class; the builder's
 * Context goes unused.
 */
public class AppLovinSdkInitializationConfiguration {
  private final String sdkKey;
  private final String mediationProvider;
  private final MaxSegmentCollection segmentCollection;

  private AppLovinSdkInitializationConfiguration(Builder b) {
    sdkKey = b.sdkKey;
    mediationProvider = b.mediationProvider;
    segmentCollection = b.segmentCollection;
  }

  public static Builder builder(String sdkKey, Context context) {
    return new Builder(sdkKey);
  }

  public static class Builder {
    private final String sdkKey;
    private String mediationProvider;
    private MaxSegmentCollection segmentCollection;

    private Builder(String sdkKey) {
      this.sdkKey = sdkKey;
    }

    public Builder setMediationProvider(String mediationProvider) {
      this.mediationProvider = mediationProvider;
      return this;
    }

    public Builder setSegmentCollection(MaxSegmentCollection segmentCollection) {
      this.segmentCollection = segmentCollection;
      return this;
    }

    public AppLovinSdkInitializationConfiguration build() {
      return new AppLovinSdkInitializationConfiguration(this);
    }
  }
}
