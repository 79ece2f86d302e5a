/*
 * Shows a quick link's label as one line of heading-4 text in the header theme's text colour.
 */
package drawer

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/** A quick link's label. */
@Composable
fun QuickLinkItemLabel(label: MNString) {
    TextComponent(TextModel(label, MNTheme.colors.textOnHeaderTheme, maxLines = 1), MNTheme.typography.heading4)
}
