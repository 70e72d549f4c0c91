// Stand-in for AppLovin MAX's MaxAdRevenueListener (com.applovin.mediation): revenue paid for a shown ad.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
  void onAdRevenuePaid(MaxAd ad);
}
