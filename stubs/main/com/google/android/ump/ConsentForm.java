// Stand-in for Google's User Messaging Platform ConsentForm (com.google.android.ump): no form is drawn; showing it
// stands for the user giving consent, so the status becomes OBTAINED and the dismissal arrives on the main thread.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {
  public interface OnConsentFormDismissedListener {
    void onConsentFormDismissed(FormError formError);
  }

  public void show(Activity activity, OnConsentFormDismissedListener listener) {
    new ConsentInformation(activity).obtain();
    UserMessagingPlatform.post(() -> listener.onConsentFormDismissed(null));
  }
}
