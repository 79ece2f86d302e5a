/*
 * Lists who reacted to a post with one emoji. show() gets a dialog model from its factory and asks
 * that model's pageable model to load the names. Only when the names arrive does it build and show
 * a small dialog with a title, one cell per name and a cancel entry.
 */
package com.syrino.android.features.chat.compose.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.chat.compose.models.PostUsersReactionsPageableModel
import com.syrino.android.ui.dialogs.compose.SmallDialog

/** Lists the members who reacted with the emoji, as the model loads them. */
class UsersReactionsDialog(val emoji: String, val model: PostUsersReactionsPageableModel) {
    fun show() {
        val dialogModel = (app.decode.coil.SwitchFunction0(this, 4).invoke() as com.syrino.android.features.chat.compose.models.UserReactionsDialogModel.Factory).create()
        // If the load fails, load shows its own error dialog and this one is never built.
        dialogModel.pageableModel.load(MNConsumer { names ->
            SmallDialog {
                Text(MNString.fromStringRes(R.string.users_reactions_title, emoji).get(), Modifier.padding(16.dp))
                // The empty handler means a tap on a name cell does nothing.
                names.forEach { Cell(MNString.fromString(it)) { } }
                Cancel()
            }.show()
        })
    }

    /** The key of the dialog's model: the reaction it lists. */
    val modelKey: String get() = emoji
    /**
     * This and modelKey match the two arguments taken by UserReactionsDialogModel.Factory.
     */
    val pageableModel: PostUsersReactionsPageableModel get() = model
}
