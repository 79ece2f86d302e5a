/*
 * Builds a column of three empty frames under the inflated layout, and lets callers put one
 * component's view into the top, centre or bottom frame. onInitializeLayout must run before any
 * set…Component call, because place() needs the frames it creates. onRenderLayout then paints the
 * background and dims the centre frame.
 */
package com.syrino.android.ui.components.containers

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A column of three slots, top, centre and bottom, each holding one component. */
class VerticalSplitContainerComponent(model: VerticalSplitContainerModel) :
    BaseComponent<VerticalSplitContainerComponent, VerticalSplitContainerModel>(model) {
    /**
     * Indexed by TOP, CENTER and BOTTOM; each entry stays null until onInitializeLayout fills it.
     */
    private val slots = arrayOfNulls<FrameLayout>(3)

    override fun getLayoutResource(): Int = R.layout.component_split_container_vertical

    override fun onInitializeLayout(view: View) {
        val column = (app.dispatch2.IndexedFunction0(this, 1)() as com.syrino.android.databinding.ComponentSplitContainerVerticalBinding).root
        for (index in slots.indices) {
            slots[index] = FrameLayout(view.context).also {
                // Frames are added in index order, so slot 0 sits at the top of the column and
                // slot 2 at the bottom.
                column.addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
    }

    override fun onRenderLayout() {
        rootView.setBackgroundColor(model.backgroundColor.get(viewContext))
        // With the overlay on, the centre frame is drawn at 0.4 alpha, so its child shows at 40
        // percent opacity; with it off, the frame goes back to fully opaque.
        slots[CENTER]?.alpha = if (model.isCenterOverlayOn) OVERLAY_ALPHA else 1f
    }

    fun setTopComponent(component: BaseComponent<*, *>) = place(TOP, component)

    fun setCenterComponent(component: BaseComponent<*, *>) = place(CENTER, component)

    fun setBottomComponent(component: BaseComponent<*, *>) = place(BOTTOM, component)

    private fun place(slot: Int, component: BaseComponent<*, *>) {
        val frame = checkNotNull(slots[slot]) { "VerticalSplitContainerComponent has no view yet" }
        val child = component.requireView()
        (child.parent as? ViewGroup)?.removeView(child)
        frame.removeAllViews()
        frame.addView(child, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private companion object {
        const val TOP = 0
        const val CENTER = 1
        const val BOTTOM = 2
        const val OVERLAY_ALPHA = 0.4f
    }
}
