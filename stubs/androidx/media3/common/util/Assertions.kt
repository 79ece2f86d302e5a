// Stand-in for media3-common's Assertions (an Android library only on Google's repository): checkNotNull.
package androidx.media3.common.util

object Assertions {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException()
}
