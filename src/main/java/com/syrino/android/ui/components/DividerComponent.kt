package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A thin line between parts of a screen. */
class DividerComponent(model: DividerModel) : BaseComponent<DividerComponent, DividerComponent.DividerModel>(model) {
    class DividerModel(val color: MNColor, val fullWidth: Boolean, val fullWeight: Boolean = false) : BaseComponentModel<DividerModel>()

    override fun getLayoutResource(): Int = if (model.fullWeight) R.layout.component_space_fill else R.layout.component_divider

    override fun onRenderLayout() {
        renderVisibility()
        rootView.setBackgroundColor(model.color.get(viewContext))
    }

    companion object {
        /** A line of the colour, across the whole width or inset from the sides. */
        @JvmStatic
        fun separator(color: MNColor, fullWidth: Boolean) = DividerComponent(DividerModel(color, fullWidth))
    
        /** Empty space that takes the room its column leaves. */
        @JvmStatic
        fun spaceDividerFullWeight() = DividerComponent(DividerModel(MNColor.EMPTY, true, fullWeight = true))

        /** A line [heightRes] high, of the colour, across the whole width. */
        @JvmStatic
        fun separator(@androidx.annotation.DimenRes heightRes: Int, color: MNColor) = DividerComponent(DividerModel(color, true)).withHeightRes(heightRes)

        /** Empty space [heightRes] high. */
        @JvmStatic
        fun spaceDivider(@androidx.annotation.DimenRes heightRes: Int) = DividerComponent(DividerModel(MNColor.black_alpha0, true)).withHeightRes(heightRes)

        @JvmStatic fun spaceDivider10dp() = spaceDivider(R.dimen.spacing_10)

        @JvmStatic fun spaceDivider20dp() = spaceDivider(R.dimen.spacing_xlarge_dense)

        @JvmStatic fun spaceDivider40dp() = spaceDivider(R.dimen.space_40)
    }

    private var heightRes: Int? = null

    /** Makes the line [heightRes] high. */
    fun withHeightRes(@androidx.annotation.DimenRes heightRes: Int): DividerComponent = apply { this.heightRes = heightRes }

    override fun onInitializeLayout(view: android.view.View) {
        if (model.fullWeight) view.layoutParams = android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        heightRes?.let { view.layoutParams = android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, resolveDimen(it)) }
        view.minimumHeight = heightRes?.let { resolveDimen(it) } ?: 0
    }
}
