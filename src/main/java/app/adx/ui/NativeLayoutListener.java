/*
 * Runs once, on the container's first global layout, to begin impression handling for a native ad.
 * If nativeMgr.a(nativeMgr.n) holds, it reports the VAST error trackers with code "900" and stops.
 * Otherwise flag v keeps the impression from starting twice. The impression then fires at once
 * under the default setting, or NativeImpressionChecker polling is started.
 */
package app.adx.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tp.adx.sdk.InnerNativeMgr;
import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.common.InnerImpressionUtils;
import com.tp.vast.VastManager;
import com.tp.vast.VastTracker;

import java.util.HashSet;

public final class NativeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final InnerNativeMgr nativeMgr;

    public final ViewTreeObserver observer;

    public final ViewGroup container;

    public NativeLayoutListener(InnerNativeMgr nativeMgr, ViewTreeObserver observer, ViewGroup container) {
        this.nativeMgr = nativeMgr;
        this.observer = observer;
        this.container = container;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first keeps later layouts from repeating this work.
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(this);
        }
        if (nativeMgr.a(nativeMgr.n)) {
            Log.v("InnerSDK", "adx native time out");
            if (nativeMgr.o != null && nativeMgr.o.getVastVideoConfig() != null) {
                // The set drops duplicate URLs, and empty contents are skipped.
                HashSet<String> errorUrls = new HashSet<>();
                for (VastTracker tracker : nativeMgr.o.getVastVideoConfig().getErrorTrackers()) {
                    if (!TextUtils.isEmpty(tracker.getContent())) {
                        errorUrls.add(tracker.getContent());
                    }
                }
                TrackingReporter.reportError(errorUrls, "900", VastManager.getVastNetworkMediaUrl(nativeMgr.o.getVastVideoConfig()));
            }
            return;
        }
        Log.i("InnerSDK", "mIsShowing = " + nativeMgr.v);
        if (nativeMgr.v) {
            return;
        }
        // Set before the impression work, so a second registration of this listener returns early
        // above.
        nativeMgr.v = true;

        if (InnerImpressionUtils.isDefaultImpressionSetting(nativeMgr.l)) {
            nativeMgr.w = container;
            InnerTaskManager.getInstance().runOnMainThread(new NativeImpressionNotifier(nativeMgr));
            if (nativeMgr.m != null) {
                nativeMgr.m.sendShowEndAd(1);
            }
            RewardedVideoAd.getInstance().recordImpression(nativeMgr.o != null ? nativeMgr.o.getVastVideoConfig() : null);
            TrackingReporter.reportImpression(nativeMgr.n, nativeMgr.m, VastManager.getVastNetworkMediaUrl(nativeMgr.o != null ? nativeMgr.o.getVastVideoConfig() : null));
            Log.i("InnerSDK", "onShown");
            if (nativeMgr.e != null) {
                nativeMgr.e.onAdImpression();
            }
        } else {
            if (!nativeMgr.h) {
                // With a non-default setting, the first visibility check runs 1000 ms after
                // layout, unless h is already set.
                InnerTaskManager.getInstance().getThreadHandler().postDelayed(new NativeImpressionChecker(nativeMgr, container), 1000);
            }
        }
    }
}
