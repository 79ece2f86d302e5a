package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import app.fragments.lambdas.LiveBroadcastEventAction
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur.BackgroundBlurConfiguration
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur.BackgroundBlurVideoFrameProcessor
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultCameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultSurfaceTextureCaptureSourceFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.DefaultEglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger
import com.amazonaws.services.chime.sdk.meetings.utils.logger.LogLevel
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.frontOrAny
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcastSettings
import com.syrino.android.features.live.views.adapters.LiveSpeakerAdapter
import com.syrino.android.features.live.views.ui.LiveBroadcastLoadingView
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * The running broadcast: the member's camera goes to the meeting; settings changes, end and leave
 * run through LiveBroadcastEventAction.
 */
class LiveBroadcastFragment : FullComponentFragment() {
    companion object {
        @JvmStatic
        fun create(meeting: ChimeMeetingData): LiveBroadcastFragment = LiveBroadcastFragment().apply {
            arguments = Bundle().apply { putSerializable("meeting", meeting) }
        }
    }

    private val logger = ConsoleLogger(LogLevel.OFF)
    private val eglCoreFactory = DefaultEglCoreFactory()

    val cameraCaptureSource = DefaultCameraCaptureSource(
        MBApplication.context, logger, DefaultSurfaceTextureCaptureSourceFactory(logger, eglCoreFactory)
    )

    @JvmField
    val backgroundBlurProcessor = BackgroundBlurVideoFrameProcessor(logger, eglCoreFactory, MBApplication.context, BackgroundBlurConfiguration(12.5f))

    @JvmField
    var meetingSession: DefaultMeetingSession? = null

    @JvmField
    var speakerAdapter: LiveSpeakerAdapter? = null

    /** Whether the member's video is on. */
    @JvmField
    val videoToggle = ToggleGutterItem(ToggleGutterModel().setToggleOn(true))

    val loadingComponent: LiveBroadcastLoadingView by lazy { LiveBroadcastLoadingView(requireContext()) }

    /** Closes the picture-in-picture window. */
    val pipExitAction = MNAction { requireActivity().finish() }

    /** The settings the broadcast starts with come from the choices saved before going live. */
    val broadcastSettings: LiveBroadcastSettings by lazy {
        LiveBroadcastSettings(
            frontOrAny(AppUtil.getCameraDevices()),
            SharedPrefUtil.getBoolean(SharedPrefsConfig.liveFrontCameraMirroringEnabledKey, true),
            SharedPrefUtil.getBoolean(SharedPrefsConfig.liveVoiceFocusEnabledKey, true),
            SharedPrefUtil.getBoolean(SharedPrefsConfig.liveBackgroundBlurEnabledKey, false)
        ).apply { onChanged = { event -> LiveBroadcastEventAction(event.ordinal, this@LiveBroadcastFragment, 0).invoke() } }
    }

    var hasEnded: Boolean = false
        private set

    override fun onSetupComponents() {
        val meeting = getArgumentSafe("meeting", ChimeMeetingData("", "", false, false))
        addBodyView(loadingComponent)
        loadingComponent.setLoadingMode(1)
        val localSpeakerView = LiveSpeakerView(requireContext()).apply {
            initialize(DefaultVideoRenderView(requireContext()).apply { init(eglCoreFactory) }, resolveDimen(R.dimen.avatar_size_large))
        }
        speakerAdapter = LiveSpeakerAdapter().apply { this.localSpeakerView = localSpeakerView }
        cameraCaptureSource.device = broadcastSettings.selectedCamera
        cameraCaptureSource.addVideoSink(localSpeakerView.video)
        addBodyComponent(com.syrino.android.ui.components.ViewComponent(localSpeakerView))
        // The camera starts and the meeting is joined; once in, the broadcast is on air.
        app.tasks.DispatchingAction(this, meeting, 14).run()
        app.tasks.DispatchingAction(loadingModel, this, 11).run()
        addBodyComponent(button(R.string.live_broadcast_end) { LiveBroadcastEventAction(0, this, 1).invoke() })
        // Leaving asks first; the broadcast goes on for the others.
        addBodyComponent(button(R.string.live_broadcast_leave) {
            com.syrino.android.ui.utils.DialogUtil.showLeaveLivestreamConfirm(MNAction { LiveBroadcastEventAction(1, this, 1).invoke() })
        })
    }

    private fun button(titleRes: Int, onClick: () -> Unit) =
        LegacyButtonComponent(LegacyButtonModel().setTitle(titleRes).setOnClickHandler(onClick))

    fun isInPictureInPictureMode(): Boolean = activity?.isInPictureInPictureMode == true

    /** Leaves the broadcast, which goes on for the others. */
    fun exitBroadcast() {
        cameraCaptureSource.stop()
        meetingSession?.audioVideo?.stop()
        meetingSession = null
        requireActivity().finish()
    }

    /** Ends the broadcast for everyone: the server hears of it, and the broadcast leaves the lists of live ones. */
    fun endBroadcast() {
        hasEnded = true
        NetworkPresenter.endChimeMeeting(this, getArgumentSafe("meeting", ChimeMeetingData("", "", false, false)).meetingId, null, null)
        exitBroadcast()
    }

    /** Whether the broadcast is on air. */
    var isBroadcastReady: Boolean = false

    /** The broadcast went on air: the loading view leaves. */
    fun onBroadcastReady() {
        loadingComponent.setLoadingMode(0)
    }

    /** Leaves the broadcast. */
    fun exitAction(): MNAction = MNAction { exitBroadcast() }

    /** The broadcast's views in the body. */
    val contentContainer = ContentContainer()

    inner class ContentContainer {
        fun clearChildren() {
            view?.findViewById<android.view.ViewGroup>(R.id.body_container)?.removeAllViews()
        }
    }

    /** The screen's title is the broadcast's. */
    fun onSetupTitle() {
        TitleComponent(TitleModel.createFor(this).setTitle(getArgumentSafe("meeting", ChimeMeetingData("", "", false, false)).title)).attachToFragment(this)
    }

    private val broadcastModel = LiveBroadcastModel()

    fun broadcastModel(): LiveBroadcastModel = broadcastModel

    /** The camera's state shows on the video toggle. */
    val propertyChangedCallback = MNAction { videoToggle.model.setToggleOn(broadcastModel.isCameraOn) }

    /** Turns the member's camera on or off. */
    fun updateCameraState(isOn: Boolean) {
        if (isOn) cameraCaptureSource.start() else cameraCaptureSource.stop()
        broadcastModel.isCameraOn = isOn
    }

    /** Joins the meeting, with the member's video when [withVideo]. */
    fun joinMeeting(meeting: ChimeMeetingData, withVideo: Boolean) {
        meetingSession = DefaultMeetingSession(meeting.meetingId).apply {
            if (withVideo) audioVideo.startLocalVideo(cameraCaptureSource)
            audioVideo.realtimeSetVoiceFocusEnabled(broadcastSettings.isVoiceFocusEnabled)
        }
    }

    /** The broadcast's connecting state, gone once it is on air. */
    val loadingModel = com.syrino.android.features.live.components.LiveBroadcastLoadingModel()
}

/** The state of a running broadcast: whether the member's camera is on; its callbacks hear each change. */
class LiveBroadcastModel {
    private val callbacks = mutableListOf<MNAction>()

    var isCameraOn: Boolean = false
        set(value) {
            field = value
            callbacks.forEach { it.run() }
        }

    fun addOnPropertyChangedCallback(callback: MNAction) {
        callbacks.add(callback)
    }

    /** The camera is set up and on. */
    fun initializeCamera() {
        isCameraOn = true
    }
}
