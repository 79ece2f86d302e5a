/*
 * Holds mutable styling settings for an avatar: its size, shape, indicator colour styles for the
 * activity, presence, blacklisted and disabled states, and optional themes for the indicators.
 * Every field starts at a fixed default, and callers overwrite only the ones they need.
 */
package com.syrino.android.models.view

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import com.syrino.android.ui.views.IndicatorView

class AvatarStyleModel {
    var size = AvatarSize.SIZE_40
    var activityIndicatorColorStyle = IndicatorView.InnerColor.NETWORK_BUTTON
    var presenceIndicatorColorStyle = IndicatorView.InnerColor.COLOR_7
    /**
     * The colour is picked by ifDarkLight once, when the model is constructed, not on each read.
     */
    var presenceIndicatorBorderColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)
    var blacklistColorStyle = IndicatorView.InnerColor.COLOR_17
    var disabledColorStyle = IndicatorView.InnerColor.GREY_7
    var activityIndicatorTheme: ThemeData? = null
    var presenceIndicatorTheme: ThemeData? = null
    var presenceIndicatorBorderWidthRes = R.dimen.divider_height
    var avatarShape: SingleAvatarShape = SingleAvatarShape.CIRCLE
}
