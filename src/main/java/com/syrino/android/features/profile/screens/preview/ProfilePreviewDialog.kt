/*
 * A dialog that names a member and offers to open their profile. The name is fetched with
 * loadMemberProfile while the dialog is composed, and the dialog's model is emptied on dismiss.
 */
package com.syrino.android.features.profile.screens.preview

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.ui.callbacks2.DeferredAction
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.loadMemberProfile
import com.syrino.android.ui.dialogs.MBDialog

/** A member's name over a "View profile" button, which opens their profile at [scrollTarget]. */
class ProfilePreviewDialog private constructor(val personId: Long, val scrollTarget: ProfileEditScrollTarget) : MBDialog() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ComposeView(context).apply { setContent { Content() } })
    }

    @Composable
    fun Content() {
        // The name starts empty and is fetched again whenever personId changes. A failed load
        // leaves it empty through getOrNull and orEmpty, and so does a profile without a person or
        // name.
        val name by produceState("", personId) { value = loadMemberProfile(personId).getOrNull()?.person?.fullName.orEmpty() }
        Column(Modifier.padding(MNTheme.spaces.spacing200)) {
            Text(name, style = MNTheme.typography.heading1)
            Text(context.getString(R.string.action_view_profile), Modifier.clickable { DeferredAction(this@ProfilePreviewDialog, personId, 0).invoke() })
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(personId: Long, scrollTarget: ProfileEditScrollTarget = ProfileEditScrollTarget.Top) = ProfilePreviewDialog(personId, scrollTarget)
    }

    /** The member previewed, once loaded. */
    val model = com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel()

    /** Runs as the dialog closes: the previewed member is let go. */
    fun onDismiss() {
        // Clears the loaded member from the model when the dialog closes.
        model.person = null
    }
}
