/*
 * Updates a countdown label from elapsed milliseconds, switching to view.i when time runs out.
 */
package app.adx.ui;

import android.view.View;

import com.tp.adx.sdk.ui.h_2;

public final class CountdownTick implements Runnable {

    public final h_2 view;

    public final int elapsedMs;

    public CountdownTick(h_2 view, int elapsedMs) {
        this.view = view;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public void run() {
        // Integer division rounds down, and adding 1 makes the label include the final second.
        // Example: o = 5 and elapsedMs = 2500 give (6000 − 2500) / 1000 = 3; elapsedMs = 5500
        // gives 0.
        int remainingSeconds = ((view.o + 1) * 1000 - elapsedMs) / 1000;
        if (view.q) {
            view.h.setVisibility(View.VISIBLE);
        }
        if (remainingSeconds > 0) {
            view.g.setText(remainingSeconds + "s");
        } else {
            // At zero, the label and h are hidden and i is shown, even if h was just made visible
            // above.
            view.g.setVisibility(View.GONE);
            view.h.setVisibility(View.GONE);
            view.i.setVisibility(View.VISIBLE);
        }
    }
}
