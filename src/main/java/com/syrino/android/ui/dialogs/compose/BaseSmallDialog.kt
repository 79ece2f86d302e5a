package com.syrino.android.ui.dialogs.compose

import androidx.compose.runtime.Composable

/** A small dialog that runs [onDismiss] when it is closed through it. */
open class BaseSmallDialog(val onDismiss: () -> Unit = { }, content: @Composable SmallDialogScope.() -> Unit) {
    private val dialog = SmallDialog(content = content)

    fun show(): BaseSmallDialog = apply { dialog.show() }

    fun dismiss() = dialog.dismiss()
}

/** The scope of a small dialog's content, which can close it. */
open class BaseSmallDialogScopeImpl(private val close: () -> Unit) {
    fun dismiss() = close()
}

/** The scope of [dialog]'s content. */
class SmallDialogScopeImpl(val dialog: BaseSmallDialog)
