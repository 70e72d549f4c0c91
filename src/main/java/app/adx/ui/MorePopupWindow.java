/*
 * Popup with two action entries and a close entry, placed next to an anchor view. The constructor
 * inflates and wires the layout, then measures it. measureContent stores screenHeight, which
 * showAnchored needs to choose a side. Each click dismisses the popup before notifying the
 * listener.
 */
package app.adx.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tp.adx.R;
import com.tp.adx.sdk.util.ResourceUtils;

public final class MorePopupWindow extends PopupWindow {

    /**
     * Callbacks for the two action entries; the close entry has none.
     */
    public interface PopupActionListener {

        void onPrimaryAction();

        void onSecondaryAction();
    }

    public final Context context;

    public final String title;

    public final PopupActionListener listener;

    /**
     * Set by measureContent; 1920 unless the context is an Activity.
     */
    public int screenHeight;

    public MorePopupWindow(Context context, View target, PopupActionListener listener, String title) {
        // The target view is only the initial content; initContent replaces it with the inflated
        // layout.
        super(target, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.title = title;
        this.listener = listener;
        // The content must be inflated before measureContent measures it.
        initContent();
        measureContent();
    }

    public final void initContent() {
        View contentView = LayoutInflater.from(context)
                .inflate(ResourceUtils.getLayoutIdByName(context, "tp_inner_popup_more"), null);
        setContentView(contentView);
        setTouchable(true);
        // The transparent background lets touches outside the popup dismiss it, together with
        // setOutsideTouchable.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(() -> {});
        getContentView().findViewById(R.id.d).setOnClickListener(this::onPrimaryClick);
        getContentView().findViewById(R.id.e).setOnClickListener(this::onSecondaryClick);
        getContentView().findViewById(R.id.a).setOnClickListener(this::onCloseClick);
        // With a null or empty title, the layout's own text stays.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = getContentView().findViewById(R.id.f);
            titleView.setText(title);
        }
    }

    /**
     * Measures the content ahead of showing so its measured height is known when placing the popup
     * above the anchor.
     */
    public final void measureContent() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        screenHeight = 1920;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
        }
        View contentView = getContentView();
        int widthSpec = getWidth();
        // Both sizes are WRAP_CONTENT from the constructor, so each spec becomes UNSPECIFIED and
        // the content measures at its natural size.
        int widthMode = widthSpec == ViewGroup.LayoutParams.WRAP_CONTENT
                ? View.MeasureSpec.UNSPECIFIED
                : View.MeasureSpec.EXACTLY;
        widthSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthSpec), widthMode);
        int heightSpec = getHeight();
        int heightMode = heightSpec == ViewGroup.LayoutParams.WRAP_CONTENT
                ? View.MeasureSpec.UNSPECIFIED
                : View.MeasureSpec.EXACTLY;
        heightSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightSpec), heightMode);
        contentView.measure(widthSpec, heightSpec);
    }

    // Shows the popup below the anchor in the upper half of the screen, above it otherwise.
    public void showAnchored(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int y = location[1];
        // Example: with a screen height of 1920, an anchor at y = 1200 is in the lower half. With
        // a content height of 300 and an anchor height of 100, the offset is −400, so the popup's
        // bottom lines up with the anchor's top.
        if (y < screenHeight / 2) {
            showAsDropDown(anchor);
        } else {
            int measuredHeight = getContentView().getMeasuredHeight();
            showAsDropDown(anchor, 0, -(measuredHeight + anchor.getHeight()));
        }
    }

    private void onPrimaryClick(View v) {
        // Dismissing first means the popup is closed even if the callback throws.
        dismiss();
        if (listener != null) {
            listener.onPrimaryAction();
        }
    }

    private void onSecondaryClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onSecondaryAction();
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }
}
