package com.syrino.android.features.profile.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent
import com.syrino.android.features.profile.models.ScrollTargetState

/** Scrolls the form to the laid-out target, then tells the target state it was scrolled to. */
suspend fun ScrollToTargetBlock(
    layoutCoordinates: LayoutCoordinates,
    scrollState: ScrollState,
    scrollTargetState: ScrollTargetState
) {
    scrollState.scrollTo(layoutCoordinates.positionInParent().y.toInt())
    scrollTargetState.onScrolled(scrollTargetState.target)
}
