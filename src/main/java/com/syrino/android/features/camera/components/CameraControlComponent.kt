/*
 * Gives the camera screen its capture and flip buttons. Each tap runs whichever handler the model
 * holds at the moment of the tap. Labels and listeners are set once, when the layout is
 * initialized.
 */
package com.syrino.android.features.camera.components

import app.dispatch2.IndexedFunction0
import com.syrino.android.R
import com.syrino.android.databinding.ComponentCameraControlBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The camera's controls: what taking a photo and flipping the camera run. */
class CameraControlModel : BaseComponentModel<CameraControlModel>() {
    /**
     * Null leaves the button tappable but doing nothing.
     */
    var onCaptureHandler: (() -> Unit)? = null
    var onFlipHandler: (() -> Unit)? = null
}

/** The camera's capture and flip buttons. */
class CameraControlComponent(model: CameraControlModel) : BaseComponent<CameraControlComponent, CameraControlModel>(model) {
    @Suppress("UNCHECKED_CAST")
    val binding by lazy(IndexedFunction0(this, 29) as () -> ComponentCameraControlBinding)

    override fun getLayoutResource(): Int = R.layout.component_camera_control

    override fun onInitializeLayout(view: android.view.View) {
        binding.cameraCapture.setText(R.string.camera_capture)
        binding.cameraFlip.setText(R.string.camera_flip)
        binding.cameraCapture.setOnClickListener { model.onCaptureHandler?.invoke() }
        // Handlers are read at tap time, so they may be set or changed after the view exists.
        binding.cameraFlip.setOnClickListener { model.onFlipHandler?.invoke() }
    }
}
