package app.media

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.media.video.screens.VideoDialog
import java.io.Serializable

/** Merged lambda; kind 4: the video's error dialog was closed, so the video dialog closes too. */
class DialogErrorCallback(private val dialog: VideoDialog, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            4 -> dialog.dismiss()
        }
    }
}
