/*
 * Holds a legacy button's title, click handler, theme and size settings; every setter returns the
 * model so calls can be chained, and the title is resolved to text only when the component
 * populates its view.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Tag
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A button's title and what tapping it runs, drawn in its space's colours. */
class LegacyButtonModel : BaseComponentModel<LegacyButtonModel>() {
    /**
     * EMPTY until setTitle wraps a string resource.
     */
    var title: MNString = MNString.EMPTY
        private set

    fun setTitle(@StringRes titleRes: Int): LegacyButtonModel = apply { title = MNString.fromStringRes(titleRes) }

    /**
     * Takes the theme that the tag overrides and passes it to the base model's setThemeContext.
     */
    fun setThemeContext(tag: Tag): LegacyButtonModel = setThemeContext(tag.overrideTheme)

    fun setOnClickHandler(handler: () -> Unit): LegacyButtonModel = apply { onClickHandler = handler }

    /**
     * MEDIUM unless setSize is called.
     */
    var size: com.syrino.android.models.view.ButtonSize = com.syrino.android.models.view.ButtonSize.MEDIUM
    /**
     * Null while no icon has been set.
     */
    @androidx.annotation.DrawableRes
    var iconRes: Int? = null
    /**
     * SIZE_16 unless setIconSize is called.
     */
    var iconSize: com.syrino.android.data.constants.IconSize = com.syrino.android.data.constants.IconSize.SIZE_16

    fun setSize(size: com.syrino.android.models.view.ButtonSize): LegacyButtonModel = apply { this.size = size }

    fun setIconRes(@androidx.annotation.DrawableRes iconRes: Int): LegacyButtonModel = apply { this.iconRes = iconRes }

    fun setIconSize(iconSize: com.syrino.android.data.constants.IconSize): LegacyButtonModel = apply { this.iconSize = iconSize }
}
