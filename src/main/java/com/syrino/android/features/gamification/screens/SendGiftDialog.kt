package com.syrino.android.features.gamification.screens

import androidx.fragment.app.DialogFragment
import app.ui.binding.ComponentLazyBinder

/** The dialog sending a gift: its send button runs [onSend], then closes the dialog. */
class SendGiftDialog(val onSend: () -> Unit) : DialogFragment() {
    /** The send button's action. */
    val onSendClicked: () -> Any? = ComponentLazyBinder(this, 13)
}
