/*
 * A dialog built only through create, which sets whether it can be cancelled. Its content is a
 * Compose view with a title, a body and an OK row that dismisses it.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.ui.dialogs.MBDialog

/** On single sign-on networks the profile (and a locked avatar) is edited with the network's own sign-in: this tells the member so. */
class SSOProfileDialog private constructor(cancelable: Boolean) : MBDialog() {
    init {
        setCancelable(cancelable)
        setContentView(ComposeView(context).apply {
            setContent {
                Column {
                    Text(context.getString(R.string.sso_profile_title), Modifier.padding(16.dp))
                    Text(context.getString(R.string.sso_profile_body), Modifier.padding(horizontal = 16.dp))
                    // clickable comes before padding, so the padded area of the full-width row
                    // also takes the tap.
                    Text(context.getString(R.string.action_ok), Modifier.fillMaxWidth().clickable { dismiss() }.padding(16.dp))
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun create(cancelable: Boolean) = SSOProfileDialog(cancelable)
    }
}
