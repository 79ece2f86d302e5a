/*
 * Draws a full-width bordered row with a grey rounded square on the left and two lines of text
 * beside it, spaced inside and between by the theme's spacing200.
 */
package com.syrino.android.features.onboarding.external.screens.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

/**
 * A card-like choice: its icon, its text and a description under it; tapping it anywhere runs
 * [onClick]. The icon is drawn as a solid placeholder shape.
 */
@Composable
fun ChooserButton(text: MNString, @DrawableRes icon: Int, description: MNString, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Modifiers apply from the outside in: the border encloses the click area, and padding comes
    // after clickable, so the padded margin is tappable too.
    Row(
        modifier
            .fillMaxWidth()
            .border(1.dp, Color.LightGray, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(MNTheme.spaces.spacing200),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 40dp square with 8dp corners, tighter than the card's 12dp corners.
        Box(Modifier.size(40.dp).background(Color.Gray, RoundedCornerShape(8.dp)))
        // Start padding only, so the gap between the square and the text equals the gap the card
        // keeps from its border.
        Column(Modifier.padding(start = MNTheme.spaces.spacing200)) {
            Text(text.get(), fontWeight = FontWeight.SemiBold)
            // Plain weight, below the SemiBold title; both strings resolve through get() while
            // composing.
            Text(description.get())
        }
    }
}
