package com.syrino.android.features.gamification.screens

import androidx.fragment.app.DialogFragment
import app.ui.binding.ComponentLazyBinder
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme

/** The dialog sending a gift: its send button runs [onSend], then closes the dialog. */
class SendGiftDialog(val onSend: () -> Unit) : DialogFragment() {
    /** The send button's action. */
    val onSendClicked: () -> Any? = ComponentLazyBinder(this, 13)

    /** A title over Send, which sends the gift. */
    @Composable
    fun Content() {
        val context = LocalContext.current
        Column(Modifier.padding(MNTheme.spaces.spacing200)) {
            Text(context.getString(R.string.send_gift_title), style = MNTheme.typography.heading4)
            Text(context.getString(R.string.action_send), Modifier.clickable { onSendClicked() })
        }
    }
}
