// Stand-in for media3-common's Player (an Android library only on Google's repository): the commands it
// allows and its track selection parameters.
package androidx.media3.common

interface Player {
    fun isCommandAvailable(command: Int): Boolean

    var trackSelectionParameters: TrackSelectionParameters

    companion object {
        const val COMMAND_SET_TRACK_SELECTION_PARAMETERS = 29
    }
}
