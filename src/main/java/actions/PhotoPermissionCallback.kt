package actions

import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.dialogs.LegacySmallDialog
import java.io.Serializable

/**
 * The answer to the camera permission asked for by a chooser's camera row: once granted, mode 0
 * takes a photo and mode 1 a video. Refused, the chooser stays open.
 */
class PhotoPermissionCallback(
    val dialog: LegacySmallDialog,
    val callback: FileChooserCallback,
    val mode: Int
) : (Boolean) -> Unit, Serializable {
    override fun invoke(granted: Boolean) {
        if (!granted) return
        when (mode) {
            0 -> ExternalServiceHelper.takePhoto(dialog, callback)
            else -> ExternalServiceHelper.takeVideo(dialog, callback)
        }
    }
}
