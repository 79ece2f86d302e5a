/*
 * Builds a setup panel with one radio button for each available camera, check boxes for mirroring,
 * background blur and voice isolation, and a microphone level meter. onInitializeLayout adds the
 * buttons and wires listeners that write the member's taps into the model and then call the
 * model's nullable callbacks. onPopulateView copies the model's state back into the views. The
 * populating flag stays set for all of onPopulateView, so the listeners ignore the changes it
 * makes. enableMicMeter populates again only once a root view exists.
 */
package com.syrino.android.features.live.components

import android.view.View
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows the camera choice and the mirror, blur and voice isolation boxes; taps go to the model's handlers. */
class LiveBroadcastMediaSetupComposite(model: LiveBroadcastMediaSetupModel) :
    BaseComponent<LiveBroadcastMediaSetupComposite, LiveBroadcastMediaSetupModel>(model) {
    private var micMeterEnabled = true
    /**
     * While true, the listeners skip the model, so checks made in code during populate do not come
     * back as the member's own choices.
     */
    private var populating = false

    override fun getLayoutResource(): Int = R.layout.component_live_media_setup

    /** Shows or hides the microphone level meter. */
    fun enableMicMeter(enabled: Boolean) {
        micMeterEnabled = enabled
        // Before the view exists there is nothing to refresh, and the next populate reads the
        // flag.
        if (hasRootView()) onPopulateView()
    }

    override fun onInitializeLayout(view: View) {
        val group = view.requireViewById<RadioGroup>(R.id.camera_group)
        model.availableCameras.forEachIndexed { index, camera ->
            group.addView(RadioButton(view.context).apply {
                id = View.generateViewId()
                // The tag holds the camera's index in availableCameras, and the listener and
                // populate use it to map a button back to its camera. The generated ids carry no
                // meaning.
                tag = index
                // Only the back camera type gets the back label; any other device is labeled
                // front.
                setText(if (camera.type == MediaDeviceType.VIDEO_BACK_CAMERA) R.string.live_media_setup_back_camera else R.string.live_media_setup_front_camera)
            })
        }
        group.setOnCheckedChangeListener { radioGroup, checkedId ->
            if (populating) return@setOnCheckedChangeListener
            // Finds the checked button by its id and reads its index tag: the second button added
            // has tag 1, so availableCameras[1] becomes the selected camera.
            val camera = model.availableCameras[radioGroup.requireViewById<View>(checkedId).tag as Int]
            model.setSelectedCamera(camera)
            model.onCameraSelected?.invoke(camera)
        }
        view.requireViewById<CheckBox>(R.id.mirror_check).setOnCheckedChangeListener { _, checked ->
            if (!populating) { model.setCameraMirrored(checked); model.onCameraMirrorChanged?.invoke(checked) }
        }
        view.requireViewById<CheckBox>(R.id.blur_check).setOnCheckedChangeListener { _, checked ->
            if (!populating) { model.setBlurBackground(checked); model.onBlurBackgroundChanged?.invoke(checked) }
        }
        view.requireViewById<CheckBox>(R.id.voice_check).setOnCheckedChangeListener { _, checked ->
            if (!populating) { model.setVoiceIsolation(checked); model.onVoiceIsolationChanged?.invoke(checked) }
        }
    }

    override fun onPopulateView() {
        populating = true
        val view = rootView
        val group = view.requireViewById<RadioGroup>(R.id.camera_group)
        (0 until group.childCount).map { group.getChildAt(it) as RadioButton }
            .forEach { it.isChecked = model.availableCameras[it.tag as Int] == model.selectedCamera }
        view.requireViewById<CheckBox>(R.id.mirror_check).isChecked = model.isCameraMirrored()
        view.requireViewById<CheckBox>(R.id.blur_check).isChecked = model.blurBackground
        view.requireViewById<CheckBox>(R.id.voice_check).isChecked = model.voiceIsolation
        // The meter shows only when enableMicMeter left it on and the model also reports the
        // microphone as enabled.
        view.requireViewById<ProgressBar>(R.id.mic_meter).visibility = if (micMeterEnabled && model.microphoneEnabled) View.VISIBLE else View.GONE
        populating = false
    }

    /** The upload's progress bar. */
    val progressComponent = ProgressComponent()

    class ProgressComponent {
        val model = ProgressModel()
    }

    class ProgressModel {
        var currentProgress: Int = 0
    }

    /** The text under the camera choices. */
    val descriptionText = com.syrino.android.ui.components.text.TextComponent(com.syrino.android.ui.components.text.TextModel())

    /** The header's right part, made when first shown. */
    val rightComponent: Lazy<com.syrino.android.ui.components.todo.base.BaseComponent<*, *>> = lazy {
        com.syrino.android.ui.components.text.TextComponent(com.syrino.android.ui.components.text.TextModel())
    }

    val header = com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent(com.syrino.android.ui.components.containers.HorizontalSplitContainerModel())
}
