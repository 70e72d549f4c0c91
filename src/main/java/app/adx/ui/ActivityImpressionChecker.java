/*
 * Polls an InnerActivity once per second on the task manager's thread handler and fires its
 * impression once enough passes have counted. Each run posts a fresh checker after 1000 ms until
 * activity.Y reaches InnerImpressionUtils.getValidCount(activity.D). Reaching that count ends the
 * chain.
 */
package app.adx.ui;

import android.util.Log;

import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.adx.sdk.util.InnerLog;
import com.tp.common.InnerImpressionUtils;
import com.tp.vast.VastManager;

public final class ActivityImpressionChecker implements Runnable {

    public final InnerActivity activity;

    public ActivityImpressionChecker(InnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When activity.B is false nothing is reposted, so clearing it stops the polling.
        if (activity.B) {
            // While c0 is set the pass is not counted and the check is retried after 1000 ms.
            if (activity.c0) {
                InnerLog.v("InnerSDK", "checkVisible:");
                InnerTaskManager.getInstance().getThreadHandler().postDelayed(new ActivityImpressionChecker(activity), 1000);
                return;
            }
            // Y is not reset between runs, so counted passes need not be consecutive. Example:
            // with a valid count of 3, runs one and two repost and run three fires the impression.
            activity.Y++;
            Log.i("InnerSDK", "valid count  = " + InnerImpressionUtils.getValidCount(activity.D));
            if (activity.Y >= InnerImpressionUtils.getValidCount(activity.D)) {
                RewardedVideoAd.getInstance().recordImpression(activity.d);
                TrackingReporter.reportImpression(activity.c, activity.f, VastManager.getVastNetworkMediaUrl(activity.d));
                if (activity.p != null) {
                    activity.p.onAdImpression();
                }
                // The reporting above runs on the handler thread; these two tasks go to the main
                // thread.
                InnerTaskManager.getInstance().runOnMainThread(new ActivityImpressionNotifier(activity));
                InnerTaskManager.getInstance().runOnMainThread(new ShowHiddenViews(activity));
            } else {
                InnerLog.v("InnerSDK", "checkVisible:");
                InnerTaskManager.getInstance().getThreadHandler().postDelayed(new ActivityImpressionChecker(activity), 1000);
            }
        }
    }
}
