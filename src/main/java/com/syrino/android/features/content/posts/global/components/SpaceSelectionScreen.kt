/*
 * Composables for the space picker of global creation. One shows a message when the member has no
 * space to post in; the other draws a full-width row for one space, and a tap on it hands that
 * space to SpaceSelectionModel.onSpaceSelected.
 */
package com.syrino.android.features.content.posts.global.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

/** Shown when the member has no space to post in. */
@Composable
fun SpaceSelectionEmptyContent() {
    Text(MNString.fromStringRes(R.string.space_selection_empty).get(), Modifier.padding(MNTheme.spaces.spacing200))
}

/** A space to post in; a tap picks it. */
@Composable
fun SpaceSelectionItem(
    space: SolmeBex,
    model: SpaceSelectionModel,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope
) {
    // clickable comes before padding in the modifier chain, so the padded area around the name
    // also takes the tap.
    Text(
        space.name,
        Modifier.fillMaxWidth().clickable { model.onSpaceSelected(space) }.padding(MNTheme.spaces.spacing200),
        style = MNTheme.typography.heading4
    )
}
