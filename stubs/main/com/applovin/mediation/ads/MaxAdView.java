// Stand-in for AppLovin MAX's MaxAdView (com.applovin.mediation.ads): a banner or MREC as a plain View. A load
// of an ad unit reports loaded; the ad reports displayed and revenue paid once it is loaded, in a window and
// visible, and hidden when it leaves the screen. Events come on the main thread, as the SDK's do.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
  private final String adUnitId;
  private final MaxAdFormat format;
  private String placement;
  private MaxAdViewAdListener listener;
  private MaxAdRevenueListener revenueListener;
  private boolean loaded;
  private boolean attached;
  private boolean shown;

  public MaxAdView(String adUnitId, Context context) {
    this(adUnitId, MaxAdFormat.BANNER, context);
  }

  public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
    super(context);
    this.adUnitId = adUnitId;
    this.format = format;
  }

  public void setPlacement(String placement) {
    this.placement = placement;
  }

  public void setListener(MaxAdViewAdListener listener) {
    this.listener = listener;
  }

  public void setRevenueListener(MaxAdRevenueListener revenueListener) {
    this.revenueListener = revenueListener;
  }

  /** Extra parameters go to the ad server with the request; there is none here. */
  public void setExtraParameter(String key, String value) {}

  /**
   * Local extra parameters are dropped here; MAX keeps them on the device for the adapters.
   */
  public void setLocalExtraParameter(String key, Object value) {}

  /** The stand-in's ad never changes, so there is nothing to refresh. */
  public void startAutoRefresh() {}

  public void stopAutoRefresh() {}

  public void loadAd() {
    FullscreenAd.post(() -> {
      if (listener == null) return;
      if (adUnitId == null || adUnitId.isBlank()) {
        listener.onAdLoadFailed(adUnitId, new MaxError(-5001, "No ad unit id"));
        return;
      }
      loaded = true;
      listener.onAdLoaded(ad());
      update();
    });
  }

  public void destroy() {
    listener = null;
    revenueListener = null;
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    update();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    attached = true;
    update();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    attached = false;
    update();
  }

  private MaxAd ad() {
    return new MaxAd(adUnitId, format, placement);
  }

  private void update() {
    boolean showing = loaded && attached && getVisibility() == VISIBLE;
    if (showing == shown) return;
    shown = showing;
    MaxAd ad = ad();
    FullscreenAd.post(() -> {
      if (listener == null) return;
      if (!showing) {
        listener.onAdHidden(ad);
        return;
      }
      listener.onAdDisplayed(ad);
      if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
    });
  }
}
