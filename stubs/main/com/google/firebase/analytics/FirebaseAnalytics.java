// Stand-in for Firebase Analytics (com.google.firebase.analytics): keeps the consent it is given and an app
// instance id made once and kept in the app's preferences. Nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public final class FirebaseAnalytics {
  private static FirebaseAnalytics instance;
  private final Context context;
  private final Map<ConsentType, ConsentStatus> consent = new EnumMap<>(ConsentType.class);

  private FirebaseAnalytics(Context context) {
    this.context = context;
  }

  /** One instance for the application. */
  public static synchronized FirebaseAnalytics getInstance(Context context) {
    Context app = context.getApplicationContext();
    if (instance == null || instance.context != app) instance = new FirebaseAnalytics(app);
    return instance;
  }

  public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
    synchronized (consent) {
      consent.putAll(consentSettings);
    }
  }

  public Task<String> getAppInstanceId() {
    SharedPreferences prefs = context.getSharedPreferences("firebase_analytics", Context.MODE_PRIVATE);
    synchronized (FirebaseAnalytics.class) {
      String id = prefs.getString("app_instance_id", null);
      if (id == null) {
        id = UUID.randomUUID().toString().replace("-", "");
        prefs.edit().putString("app_instance_id", id).commit();
      }
      return new Task<>(id, null);
    }
  }

  public enum ConsentType {
    AD_STORAGE, ANALYTICS_STORAGE, AD_PERSONALIZATION, AD_USER_DATA
  }

  public enum ConsentStatus {
    GRANTED, DENIED
  }
}
