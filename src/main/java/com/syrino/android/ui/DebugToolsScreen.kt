/*
 * Lays out a Compose column padded by the theme's spacing200, with the title styled as heading4
 * and a plain Close text whose click dismisses the dialog passed in.
 */
package com.syrino.android.ui

import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme

/** The debug tools shown in [dialog]: their title and Close, which closes the dialog. */
@Composable
fun DebugToolsScreen(dialog: AlertDialog) {
    // Both strings are read through the composition's context, so they follow its locale and
    // resources.
    val context = LocalContext.current
    Column(Modifier.padding(MNTheme.spaces.spacing200)) {
        Text(context.getString(R.string.debug_tools_title), style = MNTheme.typography.heading4)
        Text(context.getString(R.string.action_close), Modifier.clickable { dialog.dismiss() })
    }
}
