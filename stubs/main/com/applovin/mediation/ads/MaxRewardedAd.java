// Stand-in for AppLovin MAX's MaxRewardedAd (com.applovin.mediation.ads): see FullscreenAd; the user is
// rewarded before the ad is hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends FullscreenAd {
  private MaxRewardedAd(String adUnitId) {
    super(adUnitId, MaxAdFormat.REWARDED);
  }

  /**
   * A new ad on each call; MAX shares one per unit id.
   */
  public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
    return new MaxRewardedAd(adUnitId);
  }

  public void setListener(MaxRewardedAdListener listener) {
    this.listener = listener;
  }

  @Override
  void rewardUser(MaxAdListener listener, MaxAd ad) {
    ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward());
  }
}
