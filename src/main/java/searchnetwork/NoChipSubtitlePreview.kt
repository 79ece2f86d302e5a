/*
 * Previews a network search item without a chip, given two non-empty `MNString` texts and an empty
 * String.
 */
package searchnetwork

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.features.onboarding.external.screens.searchnetwork.screens.NetworkSearchItem

@Preview
@Composable
private fun NoChipSubtitlePreview() {
    // Apart from the callback, only the empty String differs from real text in this preview.
    NetworkSearchItem(
        MNString.fromString("Cool Network w/ no chip"),
        MNString.fromString("cool subtitle is coooooool"),
        String.empty(),
        {}
    )
}
