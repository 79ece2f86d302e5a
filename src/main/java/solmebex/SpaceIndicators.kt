/*
 * Fills a space row: a nano space avatar, a spacer and the name on one line in the header theme's
 * text colour, then a spacer and the count only when asked.
 */
package solmebex

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.syrino.android.app.component.indicators.NumberActivityIndicator
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.SpaceAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/** A space row's avatar and name, then its activity count when it has new activity. */
@Composable
fun RowScope.SpaceIndicators(state: SolmeBexItemState, isShowingActivity: Boolean) {
    // The image model is given null rather than any value from state.
    SingleAvatarComponent(SingleAvatarModel(ImageModel.simpleAvatarImageModel(null)), SpaceAvatarStyle(AvatarSize.NANO))
    HorizontalSpacer100()
    TextComponent(TextModel(MNString.fromString(state.name), MNTheme.colors.textOnHeaderTheme, maxLines = 1), MNTheme.typography.body)
    // The caller's flag alone decides whether the count shows; the second spacer is inside the
    // branch, so a hidden count leaves no trailing gap.
    if (isShowingActivity) {
        HorizontalSpacer100()
        NumberActivityIndicator(MNString.fromString(state.activityIndicatorState.toString()))
    }
}
