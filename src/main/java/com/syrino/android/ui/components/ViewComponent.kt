/*
 * Puts a view built elsewhere inside a FrameLayout component. Margins and alignment are stored on
 * the component and read only in onInitializeLayout, so they must be set before the layout is
 * built. The wrapped view keeps its own width and height when it has them.
 */
package com.syrino.android.ui.components

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A component showing a view made elsewhere ([wrappedView]), with margins and alignment. */
class ViewComponent<V : View>(view: V?) : BaseComponent<ViewComponent<V>, ViewComponent.ViewModel>(ViewModel()) {
    /**
     * An empty model, since all of this component's settings live on the component itself.
     */
    class ViewModel : BaseComponentModel<ViewModel>()

    @Suppress("UNCHECKED_CAST")
    val wrappedView: V = checkNotNull(view) { "ViewComponent needs a view" }

    private var leftMargin = 0
    private var rightMargin = 0
    private var gravity = Gravity.START

    override fun getLayoutResource(): Int = R.layout.component_view

    override fun onInitializeLayout(view: View) {
        (wrappedView.parent as? ViewGroup)?.removeView(wrappedView)
        // When the view has no layout params, both sizes fall back to WRAP_CONTENT.
        val params = wrappedView.layoutParams
        (view as FrameLayout).addView(wrappedView, FrameLayout.LayoutParams(
            params?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT,
            params?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT,
            gravity
        ))
        // The margins are applied as padding on the frame.
        view.setPadding(leftMargin, 0, rightMargin, 0)
    }

    override fun onRenderLayout() = renderVisibility()

    /**
     * Stores the resolved size of the dimension resource; it affects only a layout built after
     * this call.
     */
    fun withLeftMarginRes(@DimenRes res: Int): ViewComponent<V> = apply { leftMargin = resolveDimen(res) }

    fun withRightMarginRes(@DimenRes res: Int): ViewComponent<V> = apply { rightMargin = resolveDimen(res) }

    /** 0 left, 1 centre, 2 right. */
    fun setHorizontalAlignment(alignment: Int): ViewComponent<V> = apply {
        // Any value other than 1 or 2 falls back to START: 1 gives CENTER_HORIZONTAL, 2 gives END,
        // and 5 gives START.
        gravity = when (alignment) {
            1 -> Gravity.CENTER_HORIZONTAL
            2 -> Gravity.END
            else -> Gravity.START
        }
    }
}
