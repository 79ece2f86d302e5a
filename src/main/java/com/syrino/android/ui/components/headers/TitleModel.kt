package com.syrino.android.ui.components.headers

import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The title bar of a screen: the screen's title, with a back or close button before it. */
class TitleModel private constructor(val fragment: FullComponentFragment) : BaseComponentModel<TitleModel>() {
    var colorStyle: TitleColorStyle = TitleColorStyle.DEFAULT_LIGHT
        private set
    var showsBottomDivider: Boolean = true
        private set

    fun setColorStyle(style: TitleColorStyle): TitleModel = apply { colorStyle = style; markDirty() }

    fun toggleBottomDivider(show: Boolean): TitleModel = apply { showsBottomDivider = show; markDirty() }

    companion object {
        @JvmStatic
        fun createFor(fragment: FullComponentFragment): TitleModel = TitleModel(fragment)
    }
}
