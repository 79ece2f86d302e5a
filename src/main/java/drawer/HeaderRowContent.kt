/*
 * Lays out the drawer header row from a NavigationDrawerState. It shows either a network banner
 * image, or an avatar followed by the network name. A network-switcher icon with a pending-count
 * badge can follow either of these. As a RowScope extension it must be called inside a Row, so
 * that its weight modifiers divide that row's width. Every branch reads the state's flags and
 * values on each recomposition, so changing the state is enough to switch layouts.
 */
package drawer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.syrino.android.R
import com.syrino.android.app.component.indicators.NumberActivityIndicator
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.pages.NavigationDrawerState
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.SpaceAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun RowScope.HeaderRowContent(drawerState: NavigationDrawerState) {
    // When the banner is enabled, it replaces both the avatar and the name. The weighted Spacer
    // then absorbs the leftover width, which pushes any switcher to the row's end.
    if (drawerState.isBannerEnabled) {
        AsyncImage(
            model = drawerState.networkBannerUrl,
            contentDescription = null,
            modifier = Modifier.height(48.dp)
        )
        Spacer(Modifier.weight(1f))
    } else {
        SingleAvatarComponent(
            model = SingleAvatarModel(
                imageModel = ImageModel.simpleAvatarImageModel(drawerState.networkAvatarUrl)
            ),
            style = SpaceAvatarStyle(AvatarSize.NANO)
        )
        HorizontalSpacer100()
        // The name takes weight 1f so it fills whatever width the avatar and switcher leave. It
        // wraps to at most two lines and ellipsizes after that, and the test tag lets UI tests
        // locate it.
        TextComponent(
            model = TextModel(
                text = drawerState.networkName,
                textColor = MNTheme.colors.textOnHeaderTheme,
                maxLines = 2,
                ellipsizeMode = TextOverflow.Ellipsis,
            ),
            textStyle = MNTheme.typography.heading1,
            modifier = Modifier
                .weight(1f)
                .testTag("Network Name")
        )
    }

    // This check is independent of the banner branch, so the switcher can follow either the banner
    // or the avatar layout.
    if (drawerState.isNetworkSwitchEnabled) {
        HorizontalSpacer100()
        Row(
            modifier = Modifier.padding(vertical = MNTheme.spaces.spacing100)
        ) {
            // The icon carries the network-switcher string as its content description, since no
            // visible text accompanies it in this row.
            IconComponent(
                model = IconModel(
                    iconResId = R.drawable.ic_network_switcher,
                    iconTint = MNTheme.colors.iconOnHeaderTheme,
                    contentDescription = MNString.fromStringRes(R.string.network_switcher),
                    null
                ),
                Modifier.size(24.dp)
            )
            // The badge appears only for counts above zero; for example, a count of 3 renders "3".
            // Negative offsets of one spacing100 step move it up and left so it overlaps the icon.
            if (drawerState.switchNetworkIndicatorCount > 0) {
                NumberActivityIndicator(
                    MNString.fromString(drawerState.switchNetworkIndicatorCount.toString()),
                    modifier = Modifier.offset(
                        x = -MNTheme.spaces.spacing100,
                        y = -MNTheme.spaces.spacing100
                    )
                )
            }
        }
    }
}
