package course

import actions.FileChooserCallback
import android.os.SystemClock
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.dialogs.LegacySmallDialog
import java.io.Serializable

/**
 * Takes a value, dropping one that comes within [INTERVAL_MS] of the last one taken. Kind 3 is the
 * answer to the photo chooser's camera permission: once granted, it takes a photo for the chooser.
 */
class DebouncedConsumerImpl(
    val dialog: LegacySmallDialog,
    val callback: FileChooserCallback,
    val kind: Int
) : (Boolean) -> Unit, Serializable {
    private var lastTakenAt = 0L

    override fun invoke(value: Boolean) {
        val now = SystemClock.elapsedRealtime()
        if (lastTakenAt != 0L && now - lastTakenAt < INTERVAL_MS) return
        lastTakenAt = now
        when (kind) {
            3 -> if (value) ExternalServiceHelper.takePhoto(dialog, callback)
        }
    }

    private companion object {
        const val INTERVAL_MS = 500L
    }
}
