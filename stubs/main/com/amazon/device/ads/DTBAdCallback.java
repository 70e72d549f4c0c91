// Stand-in for Amazon Publisher Services' DTBAdCallback (com.amazon.device.ads): a bid request's outcome.
package com.amazon.device.ads;

public interface DTBAdCallback {
  void onFailure(AdError error);

  void onSuccess(DTBAdResponse response);
}
