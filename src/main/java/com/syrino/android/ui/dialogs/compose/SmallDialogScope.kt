package com.syrino.android.ui.dialogs.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString

/** What the content of a SmallDialog can add: action rows and a Cancel row, and close it. */
interface SmallDialogScope {
    @Composable
    fun Action(label: MNString, action: () -> Unit)

    @Composable
    fun Cancel()

    fun dismiss()

    /** A row showing the text; a tap runs onClick, which closes the dialog when it means to. */
    @Composable
    fun Cell(text: MNString, onClick: () -> Unit) {
        androidx.compose.material.Text(
            text.get(androidx.compose.ui.platform.LocalContext.current),
            androidx.compose.ui.Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)
        )
    }
}
