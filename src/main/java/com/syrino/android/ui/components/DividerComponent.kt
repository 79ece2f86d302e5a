package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A thin line between parts of a screen. */
class DividerComponent(model: DividerModel) : BaseComponent<DividerComponent, DividerComponent.DividerModel>(model) {
    class DividerModel(val color: MNColor, val fullWidth: Boolean) : BaseComponentModel<DividerModel>()

    override fun getLayoutResource(): Int = R.layout.component_divider

    override fun onRenderLayout() {
        renderGone()
        rootView.setBackgroundColor(model.color.get(viewContext))
    }

    companion object {
        /** A line of the colour, across the whole width or inset from the sides. */
        @JvmStatic
        fun separator(color: MNColor, fullWidth: Boolean) = DividerComponent(DividerModel(color, fullWidth))

        /** Empty space that takes the room its column leaves. */
        @JvmStatic
        fun spaceDividerFullWeight() = DividerComponent(DividerModel(MNColor.EMPTY, true))

        /** Empty space of the dimension's height. */
        @JvmStatic
        fun spaceDivider(@androidx.annotation.DimenRes heightRes: Int) = DividerComponent(DividerModel(MNColor.EMPTY, true)).withTopMarginRes(heightRes)
    }
}
