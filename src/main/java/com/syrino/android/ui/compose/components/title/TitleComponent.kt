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
import com.syrino.android.app.theme.MNTheme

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
    val background = if (model.colorStyle == ColorStyle.SEMANTIC) MNTheme.colors.fill else MNTheme.colors.white
    Column(modifier.fillMaxWidth().background(background)) {
        Row(Modifier.fillMaxWidth().padding(MNTheme.spaces.spacing100), verticalAlignment = Alignment.CenterVertically) {
            navigation()
            Box(Modifier.weight(1f).padding(horizontal = MNTheme.spaces.spacing100)) { title() }
            actions()
        }
        subtitle?.invoke()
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
