package actions

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.dialogs.MBDialog

/**
 * Gets the file a chooser dialog's camera or gallery gave (or none): marks the pick handled, closes
 * the dialog and hands the result on.
 */
class FileChooserCallback(
    private val dialog: MBDialog,
    private val onResult: MNConsumer<in MNOptional<LocalFileInfo>>
) : MNConsumer<MNOptional<LocalFileInfo>> {
    /** Set before the dialog closes, so its dismiss listener can tell a pick from a cancel. */
    var handled: Boolean = false
        private set

    override fun acceptThrows(result: MNOptional<LocalFileInfo>) {
        handled = true
        dialog.dismiss()
        MNCallback.safeInvoke(onResult, result)
    }
}
