// Stand-in for media3-common's Util (an Android library only on Google's repository): castNonNull.
package androidx.media3.common.util

object Util {
    @JvmStatic
    fun <T> castNonNull(value: T?): T = value!!
}
