/*
 * Contract for a named, suspending step that turns a source bitmap into another bitmap for a given
 * size.
 */
package bitmaptransform

import android.graphics.Bitmap
import size.Size

public interface BitmapTransformation {

    public val name: String

    public suspend fun transform(source: Bitmap, size: Size): Bitmap
}
