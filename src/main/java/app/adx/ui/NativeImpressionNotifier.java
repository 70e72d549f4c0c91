/*
 * Main-thread task that calls impressionOccurred on nativeMgr.j, where AdSessionSetup stores the
 * OM AdEvents. It is skipped when no session was created.
 */
package app.adx.ui;

import com.tp.adx.sdk.InnerNativeMgr;

public final class NativeImpressionNotifier implements Runnable {

    public final InnerNativeMgr nativeMgr;

    public NativeImpressionNotifier(InnerNativeMgr nativeMgr) {
        this.nativeMgr = nativeMgr;
    }

    @Override
    public void run() {
        if (nativeMgr.j != null) {
            nativeMgr.j.impressionOccurred();
        }
    }
}
