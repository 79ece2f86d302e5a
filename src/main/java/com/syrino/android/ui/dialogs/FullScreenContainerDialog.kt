package com.syrino.android.ui.dialogs

import androidx.fragment.app.Fragment

/** A dialog covering the whole screen that keeps a stack of screens of its own. */
class FullScreenContainerDialog private constructor() {
    private val backstack = ArrayDeque<Fragment>()

    companion object {
        private var showing: FullScreenContainerDialog? = null

        /** Whether the dialog showing has a screen under its top one to go back to. */
        @JvmStatic
        fun hasBackstack(): Boolean = (showing?.backstack?.size ?: 0) > 1

        /** Closes the dialog, whatever screens it holds. */
        @JvmStatic
        fun forceDismissIfShowing() {
            showing?.backstack?.clear()
            showing?.dismissListeners?.forEach { it() }
            showing = null
        }

        /** The dialog showing, if any. */
        @JvmStatic
        fun getInstance(): FullScreenContainerDialog? = showing

        /** Closes the dialog when one shows. */
        @JvmStatic
        fun dismissIfShowing() {
            if (showing != null) forceDismissIfShowing()
        }
    }

    private val dismissListeners = mutableListOf<() -> Unit>()

    /** Runs [listener] when the dialog is dismissed. */
    fun addOnDismissListener(listener: () -> Unit) {
        dismissListeners.add(listener)
    }

    private var dismissEnabled = true

    /** Closes the dialog, when dismissing is enabled. */
    fun dismiss() {
        if (dismissEnabled && showing === this) forceDismissIfShowing()
    }

    fun enableDismiss(enabled: Boolean) {
        dismissEnabled = enabled
    }
}
