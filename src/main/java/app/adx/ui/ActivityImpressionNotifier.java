/*
 * Main-thread task, posted by ActivityImpressionChecker, that calls impressionOccurred on
 * activity.O when it is set and does nothing otherwise.
 */
package app.adx.ui;

import com.tp.adx.sdk.ui.InnerActivity;

public final class ActivityImpressionNotifier implements Runnable {

    public final InnerActivity activity;

    public ActivityImpressionNotifier(InnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.O != null) {
            activity.O.impressionOccurred();
        }
    }
}
