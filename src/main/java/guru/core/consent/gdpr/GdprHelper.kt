/*
 * Drives a consent flow from a singleton. request() refreshes consent info and, if a form is
 * available, loadForm() loads it into the shared consentForm. A REQUIRED status shows the form,
 * and on dismissal checkForm() loads again and reports the status. Any other status is reported at
 * once. Update or load failures call onFormLoadFailed.
 */
package guru.core.consent.gdpr

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

@Keep
object GdprHelper {

    /**
     * Overwritten by every successful load, so it holds the latest form across all requests.
     */
    var consentForm: ConsentForm? = null

    private fun checkForm(request: ConsentRequest) {
        // Runs after the form is dismissed, so the status it reads comes after the user's choice.
        UserMessagingPlatform.loadConsentForm(request.activity, { form ->
            consentForm = form

            val consentInformation = UserMessagingPlatform.getConsentInformation(request.activity)
            request.listener?.onConsentStatus(consentInformation.consentStatus)

            grantConsent(request.activity)

        }, { formError ->
            request.listener?.onFormLoadFailed()
        })
    }

    private fun loadForm(request: ConsentRequest) {
        UserMessagingPlatform.loadConsentForm(request.activity, { form ->
            consentForm = form

            val consentInformation = UserMessagingPlatform.getConsentInformation(request.activity)
            // For example, REQUIRED calls onFormAvailable and shows the form, while OBTAINED
            // reports the status directly.
            when (consentInformation.consentStatus) {
                ConsentInformation.ConsentStatus.REQUIRED -> {

                    request.listener?.onFormAvailable()
                    // The dismissal error is ignored, so checkForm runs whether or not showing
                    // succeeded.
                    form.show(request.activity) { formError ->
                        checkForm(request)
                    }
                }
                else -> {
                    request.listener?.onConsentStatus(consentInformation.consentStatus)
                    grantConsent(request.activity)
                }
            }
        }, { formError ->
            request.listener?.onFormLoadFailed()
        })
    }

    fun request(request: ConsentRequest) {
        val consentInformation = UserMessagingPlatform.getConsentInformation(request.activity)
        consentInformation.requestConsentInfoUpdate(
            request.activity,
            request.params,
            {
                if (consentInformation.isConsentFormAvailable) {
                    loadForm(request)
                } else {
                    // Listeners must handle this fixed value separately from SDK statuses.
                    request.listener?.onConsentStatus(-100)
                }
            },
            { requestConsentError ->
                request.listener?.onFormLoadFailed()
            })
    }

    /**
     * Clears stored consent info, so the next request() starts again.
     */
    fun reset(activity: Activity) {
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        consentInformation.reset()
    }

    private fun grantConsent(context: Context) {
    }

    private fun revokeConsent() {
    }
}
