/*
 * Shows the camera preview area with a label taken from the model's text. The binding comes
 * through AutoComponentViewBinding. The label is filled each time the view is populated, with the
 * text resolved against the view's context.
 */
package com.syrino.android.features.camera.components

import app.ui.binding.ComponentLazyBinder
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentCameraPreviewBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** What a [CameraPreviewComponent] shows: its [text]. */
class CameraPreviewModel(val text: MNString) : BaseComponentModel<CameraPreviewModel>()

/** The camera's preview area, with its label. */
class CameraPreviewComponent(model: CameraPreviewModel) : BaseComponent<CameraPreviewComponent, CameraPreviewModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentLazyBinder(this, 0)() as ComponentCameraPreviewBinding }

    override fun getLayoutResource(): Int = R.layout.component_camera_preview

    override fun onPopulateView() {
        // Read here rather than stored as a plain string, because an MNString needs a context to
        // become text.
        binding.cameraPreviewLabel.text = model.text.get(viewContext)
    }
}
