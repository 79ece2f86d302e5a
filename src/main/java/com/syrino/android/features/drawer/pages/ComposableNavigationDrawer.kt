package com.syrino.android.features.drawer.pages

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import drawer.HeaderRowContent

/** The navigation drawer drawn with Compose: its network header. */
@Composable
fun ComposableNavigationDrawer(state: NavigationDrawerState) {
    Row { HeaderRowContent(state) }
}
