package com.syrino.android.app.component.button

import androidx.annotation.DrawableRes
import com.syrino.android.app.component.button.style.ButtonComponentStyle
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.extensions.isValidResourceId
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A button's text, optional icon and style; the click handler runs when it is tapped. */
class ButtonModel : BaseComponentModel<ButtonModel>() {
    var buttonText: MNString = MNString.EMPTY
    var isHtmlText: Boolean = false
    @DrawableRes var iconResId: Int = 0
    /** Where the icon sits: HorizontalAlignmentStyle.LEFT (before the text) or RIGHT (after it). */
    var iconAlignment: Int = HorizontalAlignmentStyle.LEFT
    var componentStyle: ButtonComponentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)

    val hasIcon: Boolean get() = isValidResourceId(iconResId)

    /** Logged when the button is tapped. */
    var clickAnalyticsEventModel: com.syrino.android.app.analytics.ClickAnalyticsEventModel? = null
}
