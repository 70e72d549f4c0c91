/*
 * Binds an InnerActivity to AdCallbacks.Listener; it only keeps the activity reference and
 * overrides nothing.
 */
package app.adx.ui;

import com.tp.adx.sdk.ui.InnerActivity;

public final class ActivityListenerAdapter implements AdCallbacks.Listener {

    public final InnerActivity activity;

    public ActivityListenerAdapter(InnerActivity activity) {
        this.activity = activity;
    }
}
