/*
 * Draws a simpler header row made of the network-switcher icon, a single-line network-switcher
 * label, and a count badge. Unlike HeaderRowContent it shows no banner, avatar or network name. It
 * ignores the drawer's enable flags and reads only the switch indicator count.
 */
package drawer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.component.indicators.NumberActivityIndicator
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.copyWithWeight
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.features.drawer.pages.NavigationDrawerState
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun RowScope.HeaderRowFallbackContent(drawerState: NavigationDrawerState) {
    // The visible label beside the icon already names the switcher, so the icon's content
    // description is empty.
    IconComponent(
        model = IconModel(
            iconResId = R.drawable.ic_network_switcher,
            iconTint = MNTheme.colors.iconOnHeaderTheme,
            contentDescription = MNString.EMPTY,
            null
        ),
        modifier = Modifier.Companion.size(24.dp)
    )

    HorizontalSpacer100()

    TextComponent(
        model = TextModel(
            text = MNString.fromStringRes(R.string.network_switcher),
            textColor = MNTheme.colors.iconOnHeaderTheme,
            maxLines = 1
        ),
        textStyle = MNTheme.typography.heading4.copyWithWeight(FontWeights.Regular),
    )

    HorizontalSpacer100()

    // A count of zero or less hides the badge. Here the badge sits after a spacer with no offset,
    // rather than overlapping the icon.
    if (drawerState.switchNetworkIndicatorCount > 0) {
        NumberActivityIndicator(
            MNString.fromString(drawerState.switchNetworkIndicatorCount.toString()),
        )
    }
}
