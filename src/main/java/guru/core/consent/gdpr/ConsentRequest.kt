/*
 * Bundles an activity, the platform's request parameters and two optional callbacks.
 * ConsentManager and GdprHelper both consume it. Builder gathers test device ids, debug geography
 * and listeners. build() turns the debug options into ConsentDebugSettings inside
 * ConsentRequestParameters.
 */
package guru.core.consent.gdpr

import android.app.Activity
import androidx.annotation.Keep
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError

@Keep
class ConsentRequest(
    val activity: Activity, val params: ConsentRequestParameters,
    val listener: ConsentFormListener?,
    val consentGatheringCompleteListener: ConsentGatheringCompleteListener?
) {
    /**
     * Callbacks for GdprHelper's flow. onConsentStatus receives either a status read from the SDK
     * or a fixed value when no form is available.
     */
    interface ConsentFormListener {
        fun onConsentStatus(status: Int)
        fun onFormAvailable()
        fun onFormLoadFailed()
    }

    /**
     * A fun interface, so callers can pass a lambda. A null error means gathering finished without
     * a form error.
     */
    fun interface ConsentGatheringCompleteListener {
        fun onConsentGatheringComplete(error: FormError?)
    }

    @Keep
    data class Builder(val activity: Activity) {
        /**
         * A set, so duplicate ids collapse to one.
         */
        private var testDeviceIds = HashSet<String>()
        private var consentListener: ConsentFormListener? = null
        private var consentGatheringCompleteListener: ConsentGatheringCompleteListener? = null

        /**
         * Public, so it can be set directly as well as through debugGeography().
         */
        var debugGeography: Int? = null

        private var tagForUnderAgeOfConsent = false

        /**
         * Adds to ids from earlier calls rather than replacing them.
         */
        fun addDeviceIds(ids: Set<String>) = apply {
            testDeviceIds.addAll(ids)
        }

        fun withListener(listener: ConsentFormListener) = apply {
            this.consentListener = listener
        }

        fun withConsentGatheringCompleteListener(listener: ConsentGatheringCompleteListener) =
            apply {
                this.consentGatheringCompleteListener = listener
            }

        fun debugGeography(debugGeography: Int?) = apply {
            this.debugGeography = debugGeography
        }

        fun tagForUnderAgeOfConsent(tagForUnderAgeOfConsent: Boolean) = apply {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent
        }

        fun build(): ConsentRequest {
            val requestConsentBuilder = ConsentRequestParameters.Builder()
            // Debug settings are attached only when something is set. For example, a null
            // geography and no ids give plain parameters, while one id alone adds settings with
            // that id and no geography.
            if (debugGeography != null || testDeviceIds.isNotEmpty()) {
                val debugSettingsBuilder = ConsentDebugSettings.Builder(activity)
                if (debugGeography != null) {
                    // The !! is needed because a mutable var cannot be smart-cast after its null
                    // check.
                    debugSettingsBuilder.setDebugGeography(debugGeography!!)
                }
                for (id in testDeviceIds) {
                    debugSettingsBuilder.addTestDeviceHashedId(id)
                }
                requestConsentBuilder.setConsentDebugSettings(debugSettingsBuilder.build())
            }

            val params: ConsentRequestParameters = requestConsentBuilder.build()
            // Listeners may be null; consumers call them with ?. so nothing is reported.
            return ConsentRequest(
                activity,
                params,
                consentListener,
                consentGatheringCompleteListener
            )
        }
    }
}
