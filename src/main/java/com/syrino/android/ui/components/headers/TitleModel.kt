package com.syrino.android.ui.components.headers

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A screen's title bar: its title, colours and corner shape. */
class TitleModel : BaseComponentModel<TitleModel>() {
    companion object {
        /** The title bar of [fragment]'s screen. */
        @JvmStatic
        fun createFor(fragment: FullComponentFragment): TitleModel = TitleModel()
    }

    var title: MNString = MNString.EMPTY
        private set
    /** 1 rounds the bar's top corners, as popups have them; 0 keeps them square. */
    var cornerStyle: Int = 0
        private set
    var colorStyle: TitleColorStyle = TitleColorStyle.DEFAULT
        private set

    fun setTitle(title: String): TitleModel = apply { this.title = MNString.fromString(title) }.markDirty()
    fun setCornerStyle(style: Int): TitleModel = apply { cornerStyle = style }
    fun setColorStyle(style: TitleColorStyle): TitleModel = apply { colorStyle = style }
}
