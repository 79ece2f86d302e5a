package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.IconSize
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An on/off icon in a title's gutter; each tap flips it and reports the new state. */
class ToggleGutterModel : BaseComponentModel<ToggleGutterModel>() {
    var isToggleOn: Boolean = false
        private set
    @DrawableRes var toggleOnResId: Int = R.drawable.ic_toggle_on
    @DrawableRes var toggleOffResId: Int = R.drawable.ic_toggle_off
    var size: IconSize = IconSize.SIZE_24

    var hasBackground: Boolean = false
    @DrawableRes var backgroundResId: Int = R.drawable.gutter_background
    @DimenRes var padding: Int = R.dimen.small_margin
    /** Left unpainted while it is black_alpha0, so the background drawable keeps its own colour. */
    var backgroundColor: MNColor = MNColor.black_alpha0

    /** Told the new state after each toggle. */
    var onToggled: ((isToggleOn: Boolean) -> Unit)? = null

    fun setToggleOn(on: Boolean): ToggleGutterModel = apply {
        isToggleOn = on
        markDirty()
    }

    fun toggle() {
        setToggleOn(!isToggleOn)
        onToggled?.invoke(isToggleOn)
    }

    fun signalToggle() = toggle()
}
