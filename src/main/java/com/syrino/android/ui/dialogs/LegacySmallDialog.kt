package com.syrino.android.ui.dialogs

/** The small dialog that SmallDialogBuilder fills: every dismiss listener runs when it closes. */
open class LegacySmallDialog : MBDialog() {
    private val dismissListeners = mutableListOf<() -> Unit>()

    init {
        setOnDismissListener { dismissListeners.toList().forEach { it() } }
    }

    fun addOnDismissListener(listener: () -> Unit) {
        dismissListeners.add(listener)
    }

    /** Whether back and outside taps may close the dialog. */
    fun enableDismiss(enabled: Boolean) {
        setCancelable(enabled)
    }
}
