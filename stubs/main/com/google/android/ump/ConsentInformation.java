// Stand-in for Google's User Messaging Platform ConsentInformation (com.google.android.ump): the consent state,
// kept per app in its preferences. An update with debug geography EEA makes consent REQUIRED (unless already
// OBTAINED) with a form and privacy options; any other geography makes it NOT_REQUIRED with no form. Consent
// OBTAINED through a shown form stands for consent to every TCF purpose: IABTCF_PurposeConsents (one 1 for each of
// the 11 purposes) is written to the app's default preferences, as the TCF in-app storage has it; reset() removes it.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConsentInformation {
  public static final class ConsentStatus {
    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;
    public static final int REQUIRED = 2;
    public static final int OBTAINED = 3;
  }

  public static final class PrivacyOptionsRequirementStatus {
    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;
    public static final int REQUIRED = 2;
  }

  public interface OnConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
  }

  public interface OnConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(FormError formError);
  }

  private static final String STATUS = "consent_status";
  private static final String FORM = "form_available";
  private static final String PRIVACY_OPTIONS = "privacy_options";
  private static final String PURPOSE_CONSENTS = "IABTCF_PurposeConsents";
  private static final int PURPOSES = 11;
  private final SharedPreferences prefs;
  private final SharedPreferences tcf;

  ConsentInformation(Context context) {
    prefs = context.getApplicationContext().getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    tcf = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
  }

  public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
      OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
    ConsentDebugSettings debug = params.getConsentDebugSettings();
    boolean eea = debug != null && debug.getDebugGeography() == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
    int status = eea ? (getConsentStatus() == ConsentStatus.OBTAINED ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED)
        : ConsentStatus.NOT_REQUIRED;
    prefs.edit().putInt(STATUS, status).putBoolean(FORM, eea)
        .putInt(PRIVACY_OPTIONS, eea ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED)
        .apply();
    // The failure listener is never called; UMP calls it when an update fails, such as offline.
    UserMessagingPlatform.post(onSuccess::onConsentInfoUpdateSuccess);
  }

  public int getConsentStatus() {
    return prefs.getInt(STATUS, ConsentStatus.UNKNOWN);
  }

  public boolean isConsentFormAvailable() {
    return prefs.getBoolean(FORM, false);
  }

  public int getPrivacyOptionsRequirementStatus() {
    return prefs.getInt(PRIVACY_OPTIONS, PrivacyOptionsRequirementStatus.UNKNOWN);
  }

  public boolean canRequestAds() {
    int status = getConsentStatus();
    return status != ConsentStatus.REQUIRED && status != ConsentStatus.UNKNOWN;
  }

  public void reset() {
    prefs.edit().clear().apply();
    tcf.edit().remove(PURPOSE_CONSENTS).apply();
  }

  void obtain() {
    prefs.edit().putInt(STATUS, ConsentStatus.OBTAINED).apply();
    // Only PurposeConsents is written; UMP also writes IABTCF_TCString and other TCF keys.
    tcf.edit().putString(PURPOSE_CONSENTS, "1".repeat(PURPOSES)).apply();
  }
}
