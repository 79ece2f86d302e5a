/*
 * Shows a frame that holds one component by inflating component_frame; it overrides only the
 * layout resource.
 */
package com.syrino.android.ui.components.containers

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A frame holding one component. */
class FrameComponent(model: FrameModel) : BaseComponent<FrameComponent, FrameModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_frame
}
