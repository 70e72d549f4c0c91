/*
 * Builds and starts the OM SDK ad session for a native ad from the verification tracker in
 * nativeMgr.p and stores it on nativeMgr. It first scans for the verification URL and its
 * parameters. It then creates the session, with a video creative type when a VAST config exists,
 * attaches ad events and media events, starts the session and signals loaded. Any failure,
 * including a malformed URL or a null field, is caught and logged, and setup stops there.
 */
package app.adx.ui;

import android.text.TextUtils;
import android.util.Log;

import com.iab.omid.library.tradplus.adsession.AdEvents;
import com.iab.omid.library.tradplus.adsession.CreativeType;
import com.iab.omid.library.tradplus.adsession.media.MediaEvents;
import com.iab.omid.library.tradplus.adsession.media.Position;
import com.iab.omid.library.tradplus.adsession.media.VastProperties;
import com.tp.ads.adx.utils.AdSessionUtil;
import com.tp.adx.sdk.InnerNativeMgr;
import com.tp.adx.sdk.bean.TPNativeInfo;
import com.tp.adx.sdk.common.GlobalInner;

import java.net.URL;

public final class AdSessionSetup implements Runnable {

    public final InnerNativeMgr nativeMgr;

    public AdSessionSetup(InnerNativeMgr nativeMgr) {
        this.nativeMgr = nativeMgr;
    }

    @Override
    public void run() {
        try {
            URL verificationUrl = null;
            String vendorKey = null;
            String params = null;
            // The loop does not break, so when several trackers match, the URL from the last match
            // is kept.
            if (nativeMgr.p.getEventTrackers() != null) {
                for (TPNativeInfo.EventTracker tracker : nativeMgr.p.getEventTrackers()) {
                    // A tracker is taken only when its event is 555, its method is 2 and its URL
                    // is non-empty.
                    if (tracker.getEvent() == 555
                            && tracker.getMethod() == 2
                            && !TextUtils.isEmpty(tracker.getUrl())) {
                        verificationUrl = new URL(tracker.getUrl());
                        TPNativeInfo.EventTracker.Ext ext = tracker.getExt();
                        if (ext != null) {
                            params = ext.getVerification_parameters();
                            vendorKey = ext.getVendorkey();
                        }
                    }
                }
            }

            boolean hasVideo = nativeMgr.o.getVastVideoConfig() != null;
            // Without a matching tracker, verificationUrl, params and vendorKey are all passed as
            // null.
            nativeMgr.i_3 = AdSessionUtil.getNativeAdSession(
                    GlobalInner.getInstance().getContext(),
                    verificationUrl,
                    params,
                    vendorKey,
                    null,
                    hasVideo ? CreativeType.VIDEO : CreativeType.NATIVE_DISPLAY
            );
            // When no session was created, j and k are left untouched and nothing is started.
            if (nativeMgr.i_3 != null) {
                nativeMgr.j = AdEvents.createAdEvents(nativeMgr.i_3);
                if (hasVideo) {
                    // Media events are created before start(), as OM SDK requires.
                    nativeMgr.k = MediaEvents.createMediaEvents(nativeMgr.i_3);
                    if (nativeMgr.r != null) {
                        nativeMgr.r.setMediaEvent(nativeMgr.i_3, nativeMgr.k);
                    }
                }
                // loaded() is sent only after the session has started.
                nativeMgr.i_3.start();
                if (nativeMgr.j != null) {
                    if (hasVideo) {
                        // The video variant reports non-skippable media with autoplay true at a
                        // standalone position.
                        VastProperties vastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE);
                        nativeMgr.j.loaded(vastProperties);
                    } else {
                        nativeMgr.j.loaded();
                    }
                }
            }
        } catch (Throwable throwable) {
            Log.d("InnerSDK", "setupAdSession failed", throwable);
        }
    }
}
