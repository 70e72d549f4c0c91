/*
 * Polls whether a native ad's container is visible and uncovered, counting qualifying passes once
 * per second. It runs until nativeMgr.x reaches InnerImpressionUtils.getValidCount(nativeMgr.l),
 * then records, reports and notifies the impression. NativeLayoutListener starts the chain, and
 * each run reposts a new checker unless nativeMgr.h is set.
 */
package app.adx.ui;

import android.util.Log;
import android.view.ViewGroup;

import com.tp.adx.sdk.InnerNativeMgr;
import com.tp.adx.sdk.bean.TPNativeInfo;
import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.common.InnerImpressionUtils;
import com.tp.vast.VastManager;

public final class NativeImpressionChecker implements Runnable {

    public final InnerNativeMgr nativeMgr;

    public final ViewGroup container;

    public NativeImpressionChecker(InnerNativeMgr nativeMgr, ViewGroup container) {
        this.nativeMgr = nativeMgr;
        this.container = container;
    }

    @Override
    public void run() {
        // The image used by the cover test is the asset with id 201, or else id 203. With neither
        // present, width and height 0 are passed.
        TPNativeInfo.Asset.Img image = null;
        if (nativeMgr.p != null) {
            for (TPNativeInfo.Asset asset : nativeMgr.p.getAssets()) {
                if (201 == asset.getId() && asset.getImg() != null) {
                    image = asset.getImg();
                    break;
                }
            }
        }

        if (image == null && nativeMgr.p != null) {
            for (TPNativeInfo.Asset asset : nativeMgr.p.getAssets()) {
                if (203 == asset.getId() && asset.getImg() != null) {
                    image = asset.getImg();
                    break;
                }
            }
        }

        // Not visible enough yet: check again in a second.
        if ((InnerImpressionUtils.needViewVisible(nativeMgr.l) && !InnerNativeMgr.a(nativeMgr, container))
                || InnerImpressionUtils.isCover(container, nativeMgr.l, image == null ? 0 : image.getW(),
                image == null ? 0 : image.getH())) {
            // Polling stops without counting once h is set.
            if (!nativeMgr.h) {
                InnerTaskManager.getInstance().getThreadHandler().postDelayed(new NativeImpressionChecker(nativeMgr, container), 1000);
            }
            return;
        }

        // x is not reset on a failed pass, so the qualifying passes may be separated by hidden
        // ones.
        nativeMgr.x++;
        if (nativeMgr.x >= InnerImpressionUtils.getValidCount(nativeMgr.l)) {
            // Reaching the count ends the chain, because no further checker is posted on this
            // path.
            nativeMgr.w = container;
            // OM impression goes to the main thread; tracking and the listener callback run on the
            // current thread.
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
                InnerTaskManager.getInstance().getThreadHandler().postDelayed(new NativeImpressionChecker(nativeMgr, container), 1000);
            }
        }
    }
}
