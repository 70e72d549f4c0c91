// Stand-in for Amazon Publisher Services' DTBAdRequest (com.amazon.device.ads): a bid request for its slots.
// No bidder answers here, so every request reports a failure on the main thread, as the SDK reports one.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

public class DTBAdRequest {
  private DTBAdSize[] sizes = new DTBAdSize[0];

  public void setSizes(DTBAdSize... sizes) {
    this.sizes = sizes;
  }

  public void loadAd(DTBAdCallback callback) {
    new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(new AdError("No bidder answered")));
  }
}
