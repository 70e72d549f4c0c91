/*
 * Writes the starting countdown label, view.o followed by "s", into view.g and shows view.h when
 * view.q is set.
 */
package app.adx.ui;

import android.view.View;

import com.tp.adx.sdk.ui.h_2;

public final class CountdownTextUpdater implements Runnable {

    public final h_2 view;

    public CountdownTextUpdater(h_2 view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.g.setText(view.o + "s");
        if (view.q) {
            view.h.setVisibility(View.VISIBLE);
        }
    }
}
