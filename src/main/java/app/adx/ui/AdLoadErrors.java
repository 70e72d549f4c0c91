/*
 * Wraps an error code and message in an AdError and hands it to the listener's onAdLoadFailed; the
 * listener must be non-null.
 */
package app.adx.ui;

import com.tp.adx.open.AdError;
import com.tp.adx.open.TPInnerAdListener;

public final class AdLoadErrors {

    public static void notifyLoadFailed(int errorCode, String message, TPInnerAdListener listener) {
        listener.onAdLoadFailed(new AdError(errorCode, message));
    }
}
