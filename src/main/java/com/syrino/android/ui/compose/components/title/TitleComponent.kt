/*
 * Lays out a title bar from slots the caller gives: a row of navigation, title and actions, then
 * an optional subtitle and a divider. The background is chosen by the model's colour style. The
 * second overload adds padding to the modifier and forwards to the first, so whether the divider
 * shows is left to the model.
 */
package com.syrino.android.ui.compose.components.title

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import com.syrino.android.app.theme.MNTheme
import ui.infiniteloading.UiCallbackDispatcher

/**
 * A title bar: the navigation slot, the title filling the middle, then the actions; the subtitle
 * under it when given.
 */
@Composable
fun TitleComponent(
    model: TitleModel,
    modifier: Modifier = Modifier,
    navigation: @Composable () -> Unit,
    title: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit,
    subtitle: (@Composable () -> Unit)? = null,
    showsDivider: Boolean = model.showsDivider,
) {
    // SEMANTIC takes the theme's fill colour; DEFAULT takes white.
    val background = if (model.colorStyle == ColorStyle.SEMANTIC) MNTheme.colors.fill else MNTheme.colors.white
    // Each slot's semantics block hands its receiver to UiCallbackDispatcher with its own number.
    // The caller's modifier goes first, so padding from the second overload lies outside the
    // background.
    Column(modifier.fillMaxWidth().background(background).semantics { UiCallbackDispatcher(22)(this) }) {
        Row(Modifier.fillMaxWidth().padding(MNTheme.spaces.spacing100), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.semantics { UiCallbackDispatcher(23)(this) }) { navigation() }
            // Weight 1f gives the title whatever width is left after navigation and actions take
            // their own size, so a long title gets less room instead of pushing the actions out.
            Box(Modifier.weight(1f).padding(horizontal = MNTheme.spaces.spacing100).semantics { UiCallbackDispatcher(24)(this) }) { title() }
            Row(Modifier.semantics { UiCallbackDispatcher(25)(this) }, verticalAlignment = Alignment.CenterVertically, content = actions)
        }
        subtitle?.invoke()
        // The divider comes after the subtitle, so it sits under the whole bar.
        if (showsDivider) Divider(color = MNTheme.colors.border)
    }
}

/** The title bar with [contentPadding] around its content. */
@Composable
fun TitleComponent(
    model: TitleModel,
    modifier: Modifier = Modifier,
    navigation: @Composable () -> Unit,
    title: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit,
    contentPadding: PaddingValues,
    subtitle: (@Composable () -> Unit)? = null,
) = TitleComponent(model, modifier.padding(contentPadding), navigation, title, actions, subtitle)
