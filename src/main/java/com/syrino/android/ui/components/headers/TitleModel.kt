package com.syrino.android.ui.components.headers

import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The title bar of a screen: its title (the screen's own unless set), with a back or close button. */
class TitleModel private constructor(val fragment: FullComponentFragment) : BaseComponentModel<TitleModel>() {
    var title: MNString by mutableStateOf(MNString.EMPTY)
    var colorStyle: TitleColorStyle = TitleColorStyle.DEFAULT_LIGHT
        private set
    var showsBottomDivider: Boolean = true
        private set

    fun setTitle(@StringRes titleRes: Int): TitleModel = setTitle(MNString.fromStringRes(titleRes))

    fun setTitle(title: MNString): TitleModel = apply { this.title = title }.markDirty()

    fun setColorStyle(style: TitleColorStyle): TitleModel = apply { colorStyle = style; markDirty() }

    fun toggleBottomDivider(show: Boolean): TitleModel = apply { showsBottomDivider = show; markDirty() }

    companion object {
        @JvmStatic
        fun createFor(fragment: FullComponentFragment): TitleModel = TitleModel(fragment)
    }
}
