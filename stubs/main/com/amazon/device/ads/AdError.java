// Stand-in for Amazon Publisher Services' AdError (com.amazon.device.ads): why a bid request failed.
package com.amazon.device.ads;

public class AdError {
  private final String message;

  AdError(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
