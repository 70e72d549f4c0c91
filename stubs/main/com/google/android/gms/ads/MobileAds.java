// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads): initialize completes on the main
// thread; there are no ad networks to start here.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
  public interface OnInitializationCompleteListener {
    /**
     * MobileAds' listener gets an InitializationStatus; this one gets nothing.
     */
    void onInitializationComplete();
  }

  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
  }
}
