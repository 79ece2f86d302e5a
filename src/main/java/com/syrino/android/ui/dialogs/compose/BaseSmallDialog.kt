package com.syrino.android.ui.dialogs.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.syrino.android.R

/** A small dialog that runs [onDismiss] when it is closed through it. */
open class BaseSmallDialog(val onDismiss: () -> Unit = { }, content: @Composable SmallDialogScope.() -> Unit) {
    private val dialog = SmallDialog(content = content)

    fun show(): BaseSmallDialog = apply { dialog.show() }

    fun dismiss() = dialog.dismiss()

    /** The dialog's content, composed in place. */
    @Composable
    fun Content() = dialog.Content()
}

/** The scope of a small dialog's content, which can close it. */
open class BaseSmallDialogScopeImpl(private val close: () -> Unit) {
    fun dismiss() = close()

    /** Cancel: closes the dialog. */
    @Composable
    fun Cancel() {
        Text(LocalContext.current.getString(R.string.action_cancel), Modifier.fillMaxWidth().clickable { dismiss() }.padding(16.dp))
    }
}

/** The scope of [dialog]'s content. */
class SmallDialogScopeImpl(val dialog: BaseSmallDialog)
