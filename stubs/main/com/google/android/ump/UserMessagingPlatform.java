// Stand-in for Google's User Messaging Platform entry point (com.google.android.ump): hands out the app's consent
// information and loads and shows its consent form; every callback arrives on the main thread.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
  public interface OnConsentFormLoadSuccessListener {
    void onConsentFormLoadSuccess(ConsentForm form);
  }

  public interface OnConsentFormLoadFailureListener {
    void onConsentFormLoadFailure(FormError formError);
  }

  private static final Handler main = new Handler(Looper.getMainLooper());

  public static ConsentInformation getConsentInformation(Context context) {
    return new ConsentInformation(context);
  }

  public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
      OnConsentFormLoadFailureListener onFailure) {
    if (getConsentInformation(context).isConsentFormAvailable()) {
      post(() -> onSuccess.onConsentFormLoadSuccess(new ConsentForm()));
    } else {
      post(() -> onFailure.onConsentFormLoadFailure(new FormError(3, "No available form can be built.")));
    }
  }

  /** Shows the form when consent is REQUIRED; otherwise completes at once. */
  public static void loadAndShowConsentFormIfRequired(Activity activity,
      ConsentForm.OnConsentFormDismissedListener listener) {
    if (getConsentInformation(activity).getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
      new ConsentForm().show(activity, listener);
    } else {
      post(() -> listener.onConsentFormDismissed(null));
    }
  }

  /** Shows the privacy options form when privacy options are required (consent is then OBTAINED). */
  public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
    if (getConsentInformation(activity).getPrivacyOptionsRequirementStatus()
        == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
      new ConsentForm().show(activity, listener);
    } else {
      post(() -> listener.onConsentFormDismissed(null));
    }
  }

  static void post(Runnable r) {
    main.post(r);
  }
}
