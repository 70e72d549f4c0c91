// Stand-in for Pubmatic's POBApplicationInfo (com.pubmatic.sdk.common.models): the app's store URL.
package com.pubmatic.sdk.common.models;

import java.net.URL;

public class POBApplicationInfo {
  private URL storeURL;

  public void setStoreURL(URL storeURL) {
    this.storeURL = storeURL;
  }
}
