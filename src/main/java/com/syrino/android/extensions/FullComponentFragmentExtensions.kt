package com.syrino.android.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Adds Compose content filling the rest of the screen's body. */
fun FullComponentFragment.addBodyComponent(content: @Composable () -> Unit) {
    addBodyView(ComposeView(requireContext()).apply { setContent(content) })
}
