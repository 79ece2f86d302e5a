/*
 * Draws one row of the network search list. Both public functions pass their arguments to the
 * private NetworkSearchRow, with null or a chip text, so the layout is in one place. The row shows
 * the logo at a fixed size, then the texts, which take the width left over, then the chip if there
 * is one. The whole row answers a tap.
 */
package com.syrino.android.features.onboarding.external.screens.searchnetwork.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.chip.ChipComponent
import com.syrino.android.ui.compose.components.chip.ChipModel
import com.syrino.android.ui.compose.components.chip.ChipSize
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/** A network found by the search: its logo, name and (when not blank) its subtitle; a tap picks it. */
@Composable
fun NetworkSearchItem(title: MNString, subtitle: MNString, imageUrl: String, onClick: () -> Unit) =
    NetworkSearchRow(title, subtitle, imageUrl, null, onClick)

/** A network found by the search with a chip after its texts (e.g. "Private"). */
@Composable
fun NetworkSearchItemWithChip(title: MNString, subtitle: MNString, imageUrl: String, chipText: MNString, onClick: () -> Unit) =
    NetworkSearchRow(title, subtitle, imageUrl, chipText, onClick)

@Composable
private fun NetworkSearchRow(title: MNString, subtitle: MNString, imageUrl: String, chipText: MNString?, onClick: () -> Unit) {
    // clickable comes before padding, so the padded margin around the contents is part of the tap
    // area.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = MNTheme.spaces.spacing200, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The logo has no content description because the title already names the network. Its
        // size is fixed, so rows line up before the image loads or when there is none.
        AsyncImage(model = imageUrl, contentDescription = null, modifier = Modifier.size(40.dp))
        // weight(1f) measures the texts after the image and chip, so a long title is squeezed
        // rather than pushing the chip off the row.
        Column(Modifier.weight(1f)) {
            TextComponent(TextModel(title, MNTheme.colors.text), MNTheme.typography.heading4)
            if (!subtitle.isBlank) TextComponent(TextModel(subtitle, MNTheme.colors.textSecondary), MNTheme.typography.body)
        }
        chipText?.let { ChipComponent(ChipModel(ChipSize.Medium, it)) }
    }
}
