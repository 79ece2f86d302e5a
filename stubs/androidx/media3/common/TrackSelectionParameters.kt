// Stand-in for media3-common's TrackSelectionParameters (an Android library only on Google's repository): the
// track types whose choice is overridden, the types disabled and the text selection flags ignored.
package androidx.media3.common

class TrackSelectionParameters(
    val overriddenTrackTypes: Set<Int> = emptySet(),
    val disabledTrackTypes: Set<Int> = emptySet(),
    val ignoredTextSelectionFlags: Int = 0,
) {
    fun buildUpon() = Builder(this)

    class Builder(from: TrackSelectionParameters) {
        private val overridden = from.overriddenTrackTypes.toMutableSet()
        private val disabled = from.disabledTrackTypes.toMutableSet()
        private var ignoredTextFlags = from.ignoredTextSelectionFlags

        fun clearOverridesOfType(trackType: Int) = apply { overridden.remove(trackType) }

        fun setTrackTypeDisabled(trackType: Int, disabled: Boolean) = apply { if (disabled) this.disabled.add(trackType) else this.disabled.remove(trackType) }

        fun setIgnoredTextSelectionFlags(flags: Int) = apply { ignoredTextFlags = flags }

        fun build() = TrackSelectionParameters(overridden.toSet(), disabled.toSet(), ignoredTextFlags)
    }
}
