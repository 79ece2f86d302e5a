/*
 * Previews a network search item without a chip, passing a label text, an empty `MNString` and an
 * empty String.
 */
package searchnetwork

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.features.onboarding.external.screens.searchnetwork.screens.NetworkSearchItem

@Preview
@Composable
private fun NoChipNoSubtitlePreview() {
    // The trailing empty lambda is passed as a callback that does nothing.
    NetworkSearchItem(
        MNString.fromString("Cool w/ no chip or subtitle"),
        MNString.EMPTY,
        String.empty(),
        {}
    )
}
