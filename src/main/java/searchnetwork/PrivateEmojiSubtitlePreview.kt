/*
 * Previews the chip variant of a network search item, with a text containing Unicode escapes and a
 * "Private" chip label.
 */
package searchnetwork

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.features.onboarding.external.screens.searchnetwork.screens.NetworkSearchItemWithChip

@Preview
@Composable
private fun PrivateEmojiSubtitlePreview() {
    // The chip text is passed as the fourth argument, after the empty String and before the empty
    // callback.
    NetworkSearchItemWithChip(
        MNString.fromString("Cool Network"),
        MNString.fromString("\uD83D\uDE0E The coolest network \uD83D\uDE0E"),
        String.empty(),
        MNString.fromString("Private"),
        {}
    )
}
