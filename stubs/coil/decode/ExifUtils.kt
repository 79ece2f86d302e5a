// Stand-in for coil's EXIF helpers (coil 2): an image's EXIF orientation, read through Android's
// ExifInterface, and the bitmap turned back to how it is meant to be seen.
package coil.decode

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import app.decode.coil.LimitedInputStream
import okio.BufferedSource

/** Which images have their EXIF orientation applied. */
enum class ExifOrientationPolicy {
    /** None. */
    IGNORE,
    /** JPEGs only: reading EXIF costs little there. */
    RESPECT_PERFORMANCE,
    /** Every image. */
    RESPECT_ALL
}

class ExifData(val isFlipped: Boolean, val rotationDegrees: Int) {
    companion object {
        @JvmField val NONE = ExifData(false, 0)
    }
}

val ExifData.isRotated: Boolean get() = rotationDegrees > 0

/** A quarter or three-quarter turn shows the image with its width and height exchanged. */
val ExifData.isSwapped: Boolean get() = rotationDegrees == 90 || rotationDegrees == 270

object ExifUtils {
    /** The source's EXIF orientation, read from a peek so nothing is consumed. */
    @JvmStatic
    fun getExifData(mimeType: String?, source: BufferedSource, policy: ExifOrientationPolicy): ExifData {
        val applies = when (policy) {
            ExifOrientationPolicy.IGNORE -> false
            ExifOrientationPolicy.RESPECT_PERFORMANCE -> mimeType == "image/jpeg"
            ExifOrientationPolicy.RESPECT_ALL -> mimeType != null
        }
        if (!applies) return ExifData.NONE
        val exif = ExifInterface(LimitedInputStream(source.peek().inputStream()))
        return when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> ExifData(true, 0)
            ExifInterface.ORIENTATION_ROTATE_180 -> ExifData(false, 180)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> ExifData(true, 180)
            ExifInterface.ORIENTATION_TRANSPOSE -> ExifData(true, 90)
            ExifInterface.ORIENTATION_ROTATE_90 -> ExifData(false, 90)
            ExifInterface.ORIENTATION_TRANSVERSE -> ExifData(true, 270)
            ExifInterface.ORIENTATION_ROTATE_270 -> ExifData(false, 270)
            else -> ExifData.NONE
        }
    }

    /** The bitmap mirrored and turned back by the EXIF orientation; the same bitmap when there is none. */
    @JvmStatic
    fun reverseTransformations(bitmap: Bitmap, exifData: ExifData): Bitmap {
        if (!exifData.isFlipped && !exifData.isRotated) return bitmap
        val matrix = Matrix()
        val centerX = bitmap.width / 2f
        val centerY = bitmap.height / 2f
        if (exifData.isFlipped) matrix.postScale(-1f, 1f, centerX, centerY)
        if (exifData.isRotated) matrix.postRotate(exifData.rotationDegrees.toFloat(), centerX, centerY)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
