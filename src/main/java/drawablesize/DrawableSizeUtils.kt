/*
 * Converts a Drawable's intrinsic dimensions into a Compose Size and keeps a lazily created
 * Handler bound to the main looper.
 */
package drawablesize

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size

internal object DrawableSizeUtils {

    fun sizeOf(drawable: Drawable): Size = drawable.computeSize()

    /**
     * NONE mode applies no locking while the first Handler is created.
     */
    private val mainHandlerLazy: Lazy<Handler> = lazy(mode = LazyThreadSafetyMode.NONE, initializer = MainHandlerProvider)

    /**
     * Both dimensions must be non-negative, so 0 passes; a drawable reporting width 24 and height
     * -1 gets Size.Unspecified.
     */
    private fun Drawable.computeSize(): Size = if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
        Size(width = intrinsicWidth.toFloat(), height = intrinsicHeight.toFloat())
    } else {
        Size.Unspecified
    }

    private fun requireMainHandler(): Handler = mainHandlerLazy.value

    val mainHandler: Handler get() = requireMainHandler()

    private object MainHandlerProvider : () -> Handler {
        override fun invoke(): Handler = Handler(Looper.getMainLooper())
    }
}
