package gifting

import com.syrino.android.app.callbacks.MNAction

/** Merged lambda; kinds 0 (comment) and 1 (post): the gift target opened, so [onSuccess] runs. */
class SuccessHandler(private val onSuccess: () -> Any?, private val kind: Int) : MNAction {
    override fun runThrows() {
        when (kind) {
            0, 1 -> onSuccess()
        }
    }
}
