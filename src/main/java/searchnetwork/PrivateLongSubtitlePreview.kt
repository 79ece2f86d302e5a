/*
 * Previews the chip variant with long label texts, useful for seeing how
 * `NetworkSearchItemWithChip` lays out text that does not fit.
 */
package searchnetwork

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.features.onboarding.external.screens.searchnetwork.screens.NetworkSearchItemWithChip

@Preview
@Composable
private fun PrivateLongSubtitlePreview() {
    // Both texts are deliberately long; the fourth argument is the "Private" chip label.
    NetworkSearchItemWithChip(
        MNString.fromString("Cool Network blah blah blah blah"),
        MNString.fromString("\uD83D\uDE0E The coolest network \uD83D\uDE0E blah blah blah blah blah blah bl"),
        String.empty(),
        MNString.fromString("Private"),
        {}
    )
}
