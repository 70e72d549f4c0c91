// Stand-in for Google's User Messaging Platform ConsentRequestParameters (com.google.android.ump): carries the
// debug settings of a consent update.
package com.google.android.ump;

/**
 * Offers no under-age-of-consent tag, which the UMP's builder has.
 */
public class ConsentRequestParameters {
  private final ConsentDebugSettings consentDebugSettings;

  private ConsentRequestParameters(ConsentDebugSettings consentDebugSettings) {
    this.consentDebugSettings = consentDebugSettings;
  }

  ConsentDebugSettings getConsentDebugSettings() {
    return consentDebugSettings;
  }

  public static class Builder {
    private ConsentDebugSettings consentDebugSettings;

    public Builder setConsentDebugSettings(ConsentDebugSettings consentDebugSettings) {
      this.consentDebugSettings = consentDebugSettings;
      return this;
    }

    public ConsentRequestParameters build() {
      return new ConsentRequestParameters(consentDebugSettings);
    }
  }
}
