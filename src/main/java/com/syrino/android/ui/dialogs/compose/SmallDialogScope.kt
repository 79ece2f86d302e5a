package com.syrino.android.ui.dialogs.compose

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString

/** What the content of a SmallDialog can add: action rows and a Cancel row, and close it. */
interface SmallDialogScope {
    @Composable
    fun Action(label: MNString, action: () -> Unit)

    @Composable
    fun Cancel()

    fun dismiss()
}
