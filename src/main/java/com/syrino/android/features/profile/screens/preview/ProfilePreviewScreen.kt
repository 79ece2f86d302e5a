package com.syrino.android.features.profile.screens.preview

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.profile.models.PersonState

/** The preview of a profile in [state]: the member's name. */
@Composable
fun ProfilePreviewScreenPreview(state: PersonState) {
    when (state) {
        is PersonState.Success -> Text(state.person.fullName, style = MNTheme.typography.heading1)
    }
}
