// Stand-in for media3-common's C (an Android library only on Google's repository): the constants the app uses.
package androidx.media3.common

object C {
    const val TRACK_TYPE_AUDIO = 1
    const val TRACK_TYPE_TEXT = 3
    const val SELECTION_FLAG_FORCED = 2
}
