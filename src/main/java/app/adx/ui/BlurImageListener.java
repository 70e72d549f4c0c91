/*
 * Image-load callback that shows the loaded bitmap in holder.b and a blurred copy of it in
 * holder.d.
 */
package app.adx.ui;

import android.content.Context;
import android.graphics.Bitmap;

import com.tp.adx.sdk.ui.h_2;
import com.tp.adx.sdk.util.BitmapUtil;
import com.tp.adx.sdk.util.ImageLoader;

public final class BlurImageListener implements ImageLoader.ImageLoaderListener {

    public final h_2 holder;

    public final Context context;

    public BlurImageListener(h_2 holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onSuccess(String url, Bitmap bitmap) {
        // A null bitmap leaves both views unchanged.
        if (bitmap == null) {
            return;
        }
        try {
            holder.b.setImageBitmap(bitmap);
            // The blurred bitmap is stored in holder.c and shown only when blurring returns
            // non-null; any exception is printed and leaves the views partly updated.
            holder.c = BitmapUtil.blurBitmap(context, bitmap);
            if (holder.c != null) {
                holder.d.setImageBitmap(holder.c);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onFail(String url, String message) {
    }
}
