// Own helper of the AppLovin MAX stand-ins (com.applovin.mediation.ads): what MaxInterstitialAd and
// MaxRewardedAd share. A load of an ad unit reports loaded and the ad is ready; showAd reports displayed and
// revenue paid, then hidden, and the ad is used up. Events come on the main thread, as the SDK's do.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {
  private final String adUnitId;
  private final MaxAdFormat format;
  MaxAdListener listener;
  private MaxAdRevenueListener revenueListener;
  private boolean ready;

  FullscreenAd(String adUnitId, MaxAdFormat format) {
    this.adUnitId = adUnitId;
    this.format = format;
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setRevenueListener(MaxAdRevenueListener revenueListener) {
    this.revenueListener = revenueListener;
  }

  /** Extra parameters go to the ad server with the request; there is none here. */
  public void setExtraParameter(String key, String value) {}

  /**
   * Local extra parameters are dropped here; MAX keeps them on the device for the mediated
   * adapters.
   */
  public void setLocalExtraParameter(String key, Object value) {}

  public boolean isReady() {
    return ready;
  }

  public void loadAd() {
    post(() -> {
      if (listener == null) return;
      if (adUnitId == null || adUnitId.isBlank()) {
        listener.onAdLoadFailed(adUnitId, new MaxError(-5001, "No ad unit id"));
      } else {
        ready = true;
        listener.onAdLoaded(new MaxAd(adUnitId, format, null));
      }
    });
  }

  public void showAd(String placement) {
    MaxAd ad = new MaxAd(adUnitId, format, placement);
    boolean shown = ready;
    ready = false;
    post(() -> {
      MaxAdListener l = listener;
      if (l == null) return;
      if (!shown) {
        l.onAdDisplayFailed(ad, new MaxError(-24, "The ad is not ready"));
        return;
      }
      l.onAdDisplayed(ad);
      if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
      rewardUser(l, ad);
      l.onAdHidden(ad);
    });
  }

  void rewardUser(MaxAdListener listener, MaxAd ad) {}

  public void destroy() {
    ready = false;
    listener = null;
    revenueListener = null;
  }

  static void post(Runnable r) {
    new Handler(Looper.getMainLooper()).post(r);
  }
}
