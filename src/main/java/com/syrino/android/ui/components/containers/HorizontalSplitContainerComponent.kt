/*
 * Lays out two optional components side by side in a split container. The setters only store the
 * two components and the vertical alignment; onInitializeLayout reads them once, sets the row's
 * gravity, sizes the left column when the model has a column width, and inflates each present
 * component into its own frame. Anything set after that is not shown until a new layout is built.
 */
package com.syrino.android.ui.components.containers

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows a left and a right component in one row. */
class HorizontalSplitContainerComponent(model: HorizontalSplitContainerModel) :
    BaseComponent<HorizontalSplitContainerComponent, HorizontalSplitContainerModel>(model) {
    /**
     * Null leaves the left frame empty; only the setter below can change this field.
     */
    var leftComponent: BaseComponent<*, *>? = null
        private set
    var rightComponent: BaseComponent<*, *>? = null
        private set
    private var verticalGravity = Gravity.TOP

    override fun getLayoutResource(): Int = R.layout.component_split_container

    override fun onInitializeLayout(view: View) {
        // The binding is the result of IndexedFunction0, cast to the split container's binding
        // type.
        val binding = app.dispatch2.IndexedFunction0(this, 0)() as com.syrino.android.databinding.ComponentSplitContainerBinding
        binding.root.gravity = verticalGravity
        // A column width of 0 or less leaves the left frame at its layout size.
        if (model.columnWidth > 0) binding.leftContainer.columnWidthDp(model.columnWidth)
        leftComponent?.let { place(binding.leftContainer, it) }
        rightComponent?.let { place(binding.rightContainer, it) }
    }

    /**
     * Converts dp to pixels with the screen density: 120 dp at a density of 2.0 gives 240 px.
     */
    private fun FrameLayout.columnWidthDp(dp: Int) {
        minimumWidth = 0
        // The cast requires the frame to sit inside a LinearLayout, or it throws
        // ClassCastException; weight 1 also lets the frame share the row's spare width.
        layoutParams = (layoutParams as LinearLayout.LayoutParams).apply { width = (dp * resources.displayMetrics.density).toInt(); weight = 1f }
    }

    private fun place(container: FrameLayout, component: BaseComponent<*, *>) {
        // Always inflates a new view for the component, even if it already had one.
        container.addView(component.createView(LayoutInflater.from(container.context), container))
    }

    override fun onRenderLayout() = renderVisibility()

    /** 0 top, 1 centre, 2 bottom. */
    fun setVerticalAlignment(alignment: Int): HorizontalSplitContainerComponent = apply {
        // Any value other than 1 or 2 gives TOP: 1 gives CENTER_VERTICAL and 2 gives BOTTOM.
        verticalGravity = when (alignment) {
            1 -> Gravity.CENTER_VERTICAL
            2 -> Gravity.BOTTOM
            else -> Gravity.TOP
        }
    }

    /**
     * Only stores the component; it is placed in the frame when the layout is built.
     */
    fun setLeftComponent(component: BaseComponent<*, *>): HorizontalSplitContainerComponent = apply { leftComponent = component }

    fun setRightComponent(component: BaseComponent<*, *>): HorizontalSplitContainerComponent = apply { rightComponent = component }
}
