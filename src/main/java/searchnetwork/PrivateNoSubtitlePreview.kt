/*
 * Previews the chip variant with a "Private" chip and `MNString.EMPTY` as the second text.
 */
package searchnetwork

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.features.onboarding.external.screens.searchnetwork.screens.NetworkSearchItemWithChip

@Preview
@Composable
private fun PrivateNoSubtitlePreview() {
    // Compared with the emoji preview, only the second argument differs: it is empty here.
    NetworkSearchItemWithChip(
        MNString.fromString("Cool Network"),
        MNString.EMPTY,
        String.empty(),
        MNString.fromString("Private"),
        {}
    )
}
