/*
 * Renders one quick link in a lazy drawer list as a full-width button row, indented by the
 * drawer's start padding and showing the given label.
 */
package drawer

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.app.component.button.ButtonRowComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING

@Composable
fun LazyItemScope.QuickLinkItemContent(
    modifier: Modifier = Modifier.Companion,
    onClick: () -> Unit,
    label: MNString,
) {
    // The caller's modifier comes first, then the start indent, then full width. The click handler
    // wraps onClick in a new lambda that simply forwards the call.
    ButtonRowComponent(
        modifier = modifier
            .padding(start = DRAWER_CONTENT_START_PADDING)
            .fillMaxWidth(),
        onClick = { onClick() },
    ) {
        QuickLinkItemLabel(label)
    }
}
