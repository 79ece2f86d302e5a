/*
 * Gives a blank horizontal gap whose width is the theme's spacing100, so rows keep the shared
 * spacing.
 */
package com.syrino.android.ui.compose.components.spacer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme

@Composable
fun HorizontalSpacer100() = Spacer(Modifier.width(MNTheme.spaces.spacing100))
