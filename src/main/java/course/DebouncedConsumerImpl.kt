package course

import actions.FileChooserCallback
import android.os.SystemClock
import androidx.compose.runtime.MutableState
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.dialogs.LegacySmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import java.io.Serializable

/**
 * Merged lambda taking a value, dropping one that comes within [INTERVAL_MS] of the last one taken.
 * Kind 3 is the answer to the photo chooser's camera permission: once granted, it takes a photo for
 * the chooser. Kind 5: once the dialog's URL is handled, the request is over and the dialog closes.
 */
class DebouncedConsumerImpl(
    val target: Any,
    val extra: Any,
    val kind: Int
) : (Boolean) -> Unit, MNConsumer<Boolean>, Serializable {
    private var lastTakenAt = 0L

    override fun invoke(value: Boolean) = accept(value)

    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: Boolean) {
        val now = SystemClock.elapsedRealtime()
        if (lastTakenAt != 0L && now - lastTakenAt < INTERVAL_MS) return
        lastTakenAt = now
        when (kind) {
            3 -> if (value) ExternalServiceHelper.takePhoto(target as LegacySmallDialog, extra as FileChooserCallback)
            5 -> {
                (extra as MutableState<Boolean>).value = false
                (target as SmallDialogScope).dismiss()
            }
        }
    }

    private companion object {
        const val INTERVAL_MS = 500L
    }
}
