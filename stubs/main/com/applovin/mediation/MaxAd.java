// Stand-in for AppLovin MAX's MaxAd (com.applovin.mediation): the ad a stand-in ad object served. No network
// serves it and none pays for it: no network name, creative or waterfall, and a revenue of 0.
package com.applovin.mediation;

public class MaxAd {
  private final String adUnitId;
  private final MaxAdFormat format;
  private final String placement;

  public MaxAd(String adUnitId, MaxAdFormat format, String placement) {
    this.adUnitId = adUnitId;
    this.format = format;
    this.placement = placement;
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public MaxAdFormat getFormat() {
    return format;
  }

  public String getPlacement() {
    return placement;
  }

  public double getRevenue() {
    return 0.0;
  }

  public String getNetworkName() {
    return null;
  }

  public String getNetworkPlacement() {
    return null;
  }

  public String getCreativeId() {
    return null;
  }

  public String getAdReviewCreativeId() {
    return null;
  }

  public MaxAdWaterfallInfo getWaterfall() {
    return null;
  }
}
