package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Tag
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A button's title and what tapping it runs, drawn in its space's colours. */
class LegacyButtonModel : BaseComponentModel<LegacyButtonModel>() {
    var title: MNString = MNString.EMPTY
        private set

    fun setTitle(@StringRes titleRes: Int): LegacyButtonModel = apply { title = MNString.fromStringRes(titleRes) }

    fun setThemeContext(tag: Tag): LegacyButtonModel = setThemeContext(tag.overrideTheme)

    fun setOnClickHandler(handler: () -> Unit): LegacyButtonModel = apply { onClickHandler = handler }
}
