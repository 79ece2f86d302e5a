/*
 * Gives blank vertical gaps with heights from the theme's spacing scale, so stacked content keeps
 * shared spacing; one uses spacing100, the other spacing050.
 */
package com.syrino.android.ui.compose.components.spacer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme

@Composable
fun VerticalSpacer100() = Spacer(Modifier.height(MNTheme.spaces.spacing100))

@Composable
fun VerticalSpacer050() = Spacer(Modifier.height(MNTheme.spaces.spacing050))
