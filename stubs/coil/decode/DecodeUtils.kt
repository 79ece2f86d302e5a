// Stand-in for coil's DecodeUtils (coil 2): the sample size and scale that bring a source's size to
// a target size, and the GIF signature check.
package coil.decode

import coil.size.Scale
import okio.BufferedSource
import okio.ByteString.Companion.encodeUtf8
import kotlin.math.max
import kotlin.math.min

object DecodeUtils {
    private val GIF_HEADER_87A = "GIF87a".encodeUtf8()
    private val GIF_HEADER_89A = "GIF89a".encodeUtf8()

    /** The largest power of two that keeps the sampled image at least the target size (FILL) or within it on one side (FIT). */
    @JvmStatic
    fun calculateInSampleSize(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Scale): Int {
        val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
        val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
        return when (scale) {
            Scale.FILL -> min(widthSampleSize, heightSampleSize)
            Scale.FIT -> max(widthSampleSize, heightSampleSize)
        }.coerceAtLeast(1)
    }

    /** The factor that makes the source fill (the larger ratio) or fit (the smaller ratio) the target. */
    @JvmStatic
    fun computeSizeMultiplier(srcWidth: Double, srcHeight: Double, dstWidth: Double, dstHeight: Double, scale: Scale): Double {
        val widthPercent = dstWidth / srcWidth
        val heightPercent = dstHeight / srcHeight
        return when (scale) {
            Scale.FILL -> max(widthPercent, heightPercent)
            Scale.FIT -> min(widthPercent, heightPercent)
        }
    }

    /** Whether the bytes start with a GIF signature; nothing is consumed. */
    @JvmStatic
    fun isGif(source: BufferedSource): Boolean =
        source.rangeEquals(0, GIF_HEADER_89A) || source.rangeEquals(0, GIF_HEADER_87A)
}

/** coil's extension form of [DecodeUtils.isGif], as the app imports it. */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun DecodeUtils.isGif(source: BufferedSource): Boolean = isGif(source)
