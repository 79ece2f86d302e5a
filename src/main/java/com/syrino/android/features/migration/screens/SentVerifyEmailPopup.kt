/*
 * Shows a dialog whose only content is the verify-email title, drawn in Compose with padding and
 * the heading4 style.
 */
package com.syrino.android.features.migration.screens

import android.os.Bundle
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.dialogs.MBDialog

/** The popup telling that a link was sent to confirm the email. */
class SentVerifyEmailPopup : MBDialog() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView takes a plain View, so the Compose content is wrapped in a ComposeView
        // built with the dialog's context.
        setContentView(ComposeView(context).apply { setContent { TitleComponentSlot() } })
    }

    @Composable
    fun TitleComponentSlot() {
        Text(context.getString(R.string.settings_verify_email_title), Modifier.padding(MNTheme.spaces.spacing200), style = MNTheme.typography.heading4)
    }

    companion object
}
