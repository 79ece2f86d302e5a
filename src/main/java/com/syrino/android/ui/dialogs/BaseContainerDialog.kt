package com.syrino.android.ui.dialogs

import androidx.fragment.app.DialogFragment

/** A dialog holding screens of its own; a tap outside dismisses it while dismissing is enabled. */
open class BaseContainerDialog : DialogFragment() {
    private var dismissEnabled = true

    open fun dismissOnOutsideClick(): Boolean = dismissEnabled

    fun enableDismiss(enabled: Boolean) {
        dismissEnabled = enabled
    }

    /** The onboarding shown in the dialog has ended: the dialog closes, then [onComplete] runs. */
    fun handleStrategyComplete(onComplete: com.syrino.android.app.callbacks.MNAction) {
        dismiss()
        onComplete.run()
    }
}
