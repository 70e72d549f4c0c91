/*
 * Wraps the consent information of one activity. gather() refreshes it with the request's
 * parameters, then shows the consent form only if the SDK says one is required. Either outcome
 * goes to the request's completion listener. canRequestAds and isPrivacyOptionsRequired read that
 * refreshed state live, so they are meaningful once gathering has completed.
 */
package guru.core.consent.gdpr

import android.app.Activity
import androidx.annotation.Keep
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

@Keep
class ConsentManager(private val activity: Activity) {

    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(activity)

    fun gather(request: ConsentRequest) {
        // Each path ends in one completion callback: a load or show error, null on success, or the
        // update error. A null listener leaves the caller with no signal.
        consentInformation.requestConsentInfoUpdate(activity, request.params, {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { loadAndShowError ->
                request.consentGatheringCompleteListener?.onConsentGatheringComplete(
                    loadAndShowError
                )
            }
        }, { requestConsentError ->
            request.consentGatheringCompleteListener?.onConsentGatheringComplete(
                requestConsentError
            )
        })
    }

    /** Returns whether ads can be requested. */
    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    /**
     * Returns whether or not a privacy options button should be displayed to the user.
     */
    val isPrivacyOptionsRequired: Boolean
        get() =
            consentInformation.getPrivacyOptionsRequirementStatus() ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    /**
     * Uses the activity passed here, not the one given to the constructor, so the form can be
     * shown from a different screen.
     */
    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        UserMessagingPlatform.showPrivacyOptionsForm(
            activity,
            onConsentFormDismissedListener
        )
    }
}
