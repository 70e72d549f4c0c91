/*
 * Reads image rotation in degrees from EXIF data through ExifInterface.rotationDegrees, from bytes
 * or from a file path. The bytes reader lets IOException propagate, while the file reader and
 * readOrientationOrZero turn any exception into 0.
 */
package exif

import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException

object ExifReader {

    @Throws(IOException::class)
    public fun readOrientation(bytes: ByteArray): Int {
        return ExifInterface(ByteArrayInputStream(bytes)).rotationDegrees
    }

    public fun readOrientationFromFile(file: File): Int {
        return try {
            ExifInterface(file.absolutePath).rotationDegrees
        } catch (e: Exception) {
            0
        }
    }

    public fun readOrientationOrZero(bytes: ByteArray): Int {
        return try {
            readOrientation(bytes)
        } catch (e: Exception) {
            0
        }
    }

}
