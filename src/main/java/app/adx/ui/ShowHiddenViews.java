/*
 * Main-thread task, run after the activity's impression, that makes views i_3 and j visible, but
 * only when both i_3 and l are still GONE.
 */
package app.adx.ui;

import android.view.View;

import com.tp.adx.sdk.ui.InnerActivity;

public final class ShowHiddenViews implements Runnable {

    public final InnerActivity activity;

    public ShowHiddenViews(InnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.i_3.getVisibility() == View.GONE && activity.l.getVisibility() == View.GONE) {
            activity.i_3.setVisibility(View.VISIBLE);
            activity.j.setVisibility(View.VISIBLE);
        }
    }
}
