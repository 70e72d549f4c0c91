// Stand-in for AppLovin MAX's AppLovinSdk (com.applovin.sdk): one SDK object whose initialize calls back on
// the main thread with the configuration; no ad server is reached.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
  private static AppLovinSdk instance;
  private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
  private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();

  public interface SdkInitializationListener {
    void onSdkInitialized(AppLovinSdkConfiguration configuration);
  }

  public static synchronized AppLovinSdk getInstance(Context context) {
    if (instance == null) instance = new AppLovinSdk();
    return instance;
  }

  public AppLovinSdkSettings getSettings() {
    return settings;
  }

  public AppLovinSdkConfiguration getConfiguration() {
    return configuration;
  }

  public void initialize(AppLovinSdkInitializationConfiguration initConfig, SdkInitializationListener listener) {
    // initConfig is ignored here; MAX initializes with its SDK key.
    new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(configuration));
  }

  /** The mediation debugger is a screen of the real SDK; there are no mediated networks here to show. */
  public void showMediationDebugger() {}
}
