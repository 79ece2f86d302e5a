/*
 * Shows a milestone's emoji as a single piece of text.
 */
package com.syrino.android.features.gamification.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.gamification.models.MilestoneEmojiComponentModel

/** The emoji of a milestone reached. */
@Composable
fun MilestoneEmojiComponent(model: MilestoneEmojiComponentModel) {
    // The emoji string is drawn as plain text in the theme's heading1 style, so it takes the size
    // of a heading.
    Text(model.emoji, style = MNTheme.typography.heading1)
}
