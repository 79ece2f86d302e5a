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

    /** The dialog's title line. */
    @Composable
    fun Title(title: MNString) {
        androidx.compose.material.Text(title.get(androidx.compose.ui.platform.LocalContext.current), androidx.compose.ui.Modifier.padding(16.dp))
    }

    /** The line under the title. */
    @Composable
    fun Subtitle(subtitle: MNString) {
        androidx.compose.material.Text(subtitle.get(androidx.compose.ui.platform.LocalContext.current), androidx.compose.ui.Modifier.padding(horizontal = 16.dp))
    }

    /**
     * Two buttons side by side at the dialog's foot. A tap runs the button's action, then closes
     * the dialog when that button dismisses; a loading button shows a spinner and takes no tap.
     */
    @Composable
    fun GutterActions(
        firstText: MNString,
        firstAction: () -> Unit,
        firstDismisses: Boolean,
        firstLoading: Boolean,
        secondText: MNString,
        secondAction: () -> Unit,
        secondStyle: SecondGutterStyle,
        secondDismisses: Boolean,
        secondLoading: Boolean,
    ) {
        androidx.compose.foundation.layout.Row(androidx.compose.ui.Modifier.fillMaxWidth().padding(8.dp)) {
            GutterButton(firstText, firstAction, firstDismisses, firstLoading, androidx.compose.ui.graphics.Color.Unspecified)
            GutterButton(secondText, secondAction, secondDismisses, secondLoading, secondStyle.color)
        }
    }

    @Composable
    private fun GutterButton(text: MNString, action: () -> Unit, dismisses: Boolean, loading: Boolean, color: androidx.compose.ui.graphics.Color) {
        if (loading) {
            androidx.compose.material.CircularProgressIndicator(androidx.compose.ui.Modifier.padding(8.dp))
        } else {
            androidx.compose.material.Text(
                text.get(androidx.compose.ui.platform.LocalContext.current),
                androidx.compose.ui.Modifier.clickable { action(); if (dismisses) dismiss() }.padding(8.dp),
                color = color
            )
        }
    }
}

/** How the second gutter button is drawn. */
enum class SecondGutterStyle(val color: androidx.compose.ui.graphics.Color) {
    /** A destructive choice, in red. */
    Warning(androidx.compose.ui.graphics.Color(0xFFD32F2F))
}

