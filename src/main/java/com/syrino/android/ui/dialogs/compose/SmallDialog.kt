/*
 * Shows a menu dialog whose body is composed by a caller's content, given a scope whose Action
 * rows run their callback and then close the dialog. show makes a new MBDialog, puts the content
 * in a ComposeView and hooks onDismissed to the dialog's dismiss listener; the static helpers
 * build info and error dialogs from texts. Content composes the same rows in place, where dismiss
 * acts only on a dialog opened by show.
 */
package com.syrino.android.ui.dialogs.compose

import com.syrino.android.app.network.CommandError
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.MBDialog

/**
 * A menu dialog whose rows are composed by its content. Tapping a row runs its action and closes
 * the dialog; onDismissed runs whenever it closes.
 */
class SmallDialog(
    private val onDismissed: () -> Unit = { },
    private val content: @Composable SmallDialogScope.() -> Unit
) {
    // Null until show, so dismiss before then does nothing.
    private var dialog: MBDialog? = null

    private val scope = object : SmallDialogScope {
        @Composable
        override fun Action(label: MNString, action: () -> Unit) {
            val text = label.get(LocalContext.current)
            // The action runs first, then the dialog closes.
            Text(text, Modifier.fillMaxWidth().clickable { action(); dismiss() }.padding(16.dp))
        }

        // Cancel is an action with an empty body, so tapping it only closes the dialog.
        @Composable
        override fun Cancel() = Action(MNString.fromStringRes(R.string.action_cancel)) { }

        override fun dismiss() {
            dialog?.dismiss()
        }
    }

    fun show(): SmallDialog {
        val dialog = MBDialog()
        this.dialog = dialog
        val view = ComposeView(dialog.context)
        view.setContent { Column { scope.content() } }
        dialog.setContentView(view)
        // Tied to the dialog's own dismiss listener, so onDismissed runs however the dialog
        // closes, not only through a row.
        dialog.setOnDismissListener { onDismissed() }
        dialog.show()
        return this
    }

    // These helpers build and show the dialog in one call and return it already shown.
    companion object {
        /** An info dialog: title, subtitle, and one or two buttons. */
        @JvmStatic
        @JvmOverloads
        fun showInfo(
            title: MNString,
            subtitle: MNString,
            leftText: MNString,
            leftAction: () -> Unit,
            rightText: MNString? = null,
            rightAction: () -> Unit = { }
        ): SmallDialog = SmallDialog {
            val context = LocalContext.current
            Text(title.get(context), Modifier.padding(16.dp))
            Text(subtitle.get(context), Modifier.padding(horizontal = 16.dp))
            Action(leftText, leftAction)
            // The right button appears only when rightText is given; without it the dialog has
            // just the left one.
            if (rightText != null) Action(rightText, rightAction)
        }.show()

        /** The error dialog of a failed request: its message and OK. */
        @JvmStatic
        fun showError(error: CommandError): SmallDialog = showInfo(
            MNString.fromStringRes(R.string.error),
            MNString.fromString(error.message),
            MNString.fromStringRes(R.string.action_ok),
            { },
        )
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    /** The dialog's rows, composed in place. */
    @Composable
    fun Content() = Column { scope.content() }
}
