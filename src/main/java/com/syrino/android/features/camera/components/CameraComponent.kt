package com.syrino.android.features.camera.components

import app.dispatch2.IndexedFunction0
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentCameraBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** What a [CameraComponent] shows: the camera's [status] (no camera runs here, so its preview is this text). */
class CameraModel : BaseComponentModel<CameraModel>() {
    var status: MNString = MNString.EMPTY
}

/** The camera's view. */
class CameraComponent(model: CameraModel) : BaseComponent<CameraComponent, CameraModel>(model) {
    @Suppress("UNCHECKED_CAST")
    val binding by lazy(IndexedFunction0(this, 28) as () -> ComponentCameraBinding)

    override fun getLayoutResource(): Int = R.layout.component_camera

    override fun onPopulateView() {
        binding.cameraStatus.text = model.status.get(viewContext)
    }
}
