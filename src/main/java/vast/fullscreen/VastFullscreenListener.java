/*
 * Forwards the outcome of a VAST load to a fullscreen ad callback. A success becomes onAdLoaded,
 * and a failure becomes either an expiry or a mapped load failure.
 */
package vast.fullscreen;

import androidx.annotation.NonNull;

import com.explorestack.iab.IabError;
import com.explorestack.iab.vast.VastRequest;
import com.explorestack.iab.vast.VastRequestListener;

import io.bidmachine.unified.UnifiedFullscreenAdCallback;
import io.bidmachine.utils.IabUtils;

public class VastFullscreenListener implements VastRequestListener {

    @NonNull
    private final UnifiedFullscreenAdCallback callback;

    public VastFullscreenListener(@NonNull UnifiedFullscreenAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onVastLoadFailed(@NonNull VastRequest vastRequest, @NonNull IabError iabError) {
        // Error code 6 is reported as expiry instead of a load failure. Any other code is first
        // converted by IabUtils.mapError.
        if (iabError.getCode() == 6) {
            callback.onAdExpired();
        } else {
            callback.onAdLoadFailed(IabUtils.mapError(iabError));
        }
    }

    @Override
    public void onVastLoaded(@NonNull VastRequest vastRequest) {
        callback.onAdLoaded();
    }

}
