/*
 * Builds the screen a creator sees before going live: it edits a live broadcast's title, shows the
 * parent space, offers camera, mirroring, blur and engagement options, and runs a local camera
 * preview. create() packs the broadcast and four callbacks into the fragment arguments, and lazy
 * properties read them back. onSetupComponents builds every component and wires model handlers to
 * private methods that write preferences or rebuild the camera sink chain. A Chime
 * DefaultCameraCaptureSource feeds the preview either directly or through two blur processors.
 * onResume loads space usage for the engagement row, and onStartPressed creates the meeting,
 * reports the result to a callback and dismisses.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur.BackgroundBlurConfiguration
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur.BackgroundBlurVideoFrameProcessor
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultCameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultSurfaceTextureCaptureSourceFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.DefaultEglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger
import com.amazonaws.services.chime.sdk.meetings.utils.logger.LogLevel
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.theme.LocalContrastMode
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.frontOrAny
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.visible
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.SpinnerView
import factories.ComponentFactory
import app.fragments.lambdas.ReadyToGoCreatorArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic

@LocalContrastMode(AppContrastMode.LIGHT)
class ReadyToGoCreatorFragment : FullComponentFragment(), DisableSpaceContext {
    companion object {
        @JvmStatic
        fun create(
            liveBroadcast: LiveBroadcast,
            onDismiss: MNAction,
            onSuccess: MNConsumer<ChimeMeetingData> = MNConsumer { },
            onError: MNConsumer<CommandError> = MNConsumer { }
        ): ReadyToGoCreatorFragment {
            val fragment = ReadyToGoCreatorFragment()
            // A newly constructed fragment has no arguments yet, so in practice a new Bundle is
            // made here.
            val arguments = fragment.arguments ?: Bundle()
            mapOf(
                "live_broadcast" to liveBroadcast,
                "dismiss" to onDismiss,
                "success" to onSuccess,
                "error" to onError
            ).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            // Arguments are set in the factory because Android allows setArguments only before the
            // fragment's state is saved.
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * The arguments are read lazily on first access, after create() has set them.
     * An argument missing (the fragment built without create()) reads as its default. The keys
     * must match the strings used in create().
     */
    private val liveBroadcast: LiveBroadcast by lazy {
        ReadyToGoCreatorArgs(this, 0)() as LiveBroadcast
    }
    private val dismissCallback: MNAction by lazy {
        ReadyToGoCreatorArgs(this, 1)() as MNAction
    }
    @Suppress("UNCHECKED_CAST")
    private val successCallback: MNConsumer<ChimeMeetingData> by lazy {
        ReadyToGoCreatorArgs(this, 2)() as MNConsumer<ChimeMeetingData>
    }
    @Suppress("UNCHECKED_CAST")
    private val errorCallback: MNConsumer<CommandError> by lazy {
        ReadyToGoCreatorArgs(this, 3)() as MNConsumer<CommandError>
    }

    /**
     * One logger with logging off is passed to the capture source, the render view and both blur
     * processors.
     */
    private val logger = ConsoleLogger(LogLevel.OFF)
    /**
     * The same factory instance goes to the capture source, the render view's init and both blur
     * processors.
     */
    private val eglCoreFactory = DefaultEglCoreFactory()
    /**
     * Created eagerly with the fragment and built on the application context rather than the
     * fragment's. It is started in onSetupComponents, stopped in onDestroyView and released in
     * onDestroy.
     */
    private val cameraCaptureSource = DefaultCameraCaptureSource(
        MBApplication.context,
        logger,
        DefaultSurfaceTextureCaptureSourceFactory(
            logger,
            eglCoreFactory
        )
    )

    /**
     * These lateinit fields are assigned in onSetupComponents; reading one before that throws
     * UninitializedPropertyAccessException, which is why onDestroyView checks the preview field
     * first.
     */
    private lateinit var mediaSetupComponent: LiveBroadcastMediaSetupComposite
    private lateinit var cameraPreviewComponent: ViewComponent<LiveSpeakerView>
    private lateinit var engagementBoostSpinner: ViewComponent<SpinnerView>
    private lateinit var engagementBoostContainer: HorizontalSplitContainerComponent
    private lateinit var engagementBoostText: TextComponent
    /**
     * Unlike the lateinit fields, the start button is built with the fragment, and setup only
     * configures its model and style.
     */
    private val startButton = LegacyButtonComponent(LegacyButtonModel())
    private lateinit var footerSpacer: DividerComponent
    private lateinit var recordLivestreamCheckBox: CheckBoxComponent
    private lateinit var notifyMembersCheckBox: CheckBoxComponent

    /**
     * Sits first in the blur chain built by updateBlurBackground, receiving frames straight from
     * the capture source.
     */
    private val strongBlurProcessor = BackgroundBlurVideoFrameProcessor(
        logger,
        eglCoreFactory,
        MBApplication.context,
        BackgroundBlurConfiguration(12.5f)
    )

    /**
     * Receives frames from the strong processor and passes them on to the preview when blur is on.
     */
    private val weakBlurProcessor = BackgroundBlurVideoFrameProcessor(
        logger,
        eglCoreFactory,
        MBApplication.context,
        BackgroundBlurConfiguration(0.0000001f)
    )

    /**
     * Order matters here: mediaSetupComponent must be assigned before the preview block reads its
     * model, cameraPreviewComponent must exist before updateBlurBackground runs, and
     * engagementBoostText must exist before the container takes it as its left column.
     */
    override fun onSetupComponents() {
        TitleModel().apply {
            ifDarkLight({ setCustomStyle(MNColor.black_alpha0, true) }, { setColorStyle(TitleColorStyle.DEFAULT) })()
            // The dismiss action only runs the dismiss callback; this fragment does not call
            // dismiss() on that path.
            setPrimaryLeftAsDismiss(::onDismissPressed)
            toggleBottomDivider(false)
            setTitle(R.string.end_broadcast_dialog_header)
            TitleComponent(this).attachToFragment(this@ReadyToGoCreatorFragment)
        }

        TextModel().apply {
            setText(MNString.fromStringRes(R.string.end_broadcast_dialog_instructions))
            setColor(ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor))
            setStyleResourceId(R.style.MN_Content_Header2)
            TextComponent(this).apply {
                withHorizontalMarginsRes(R.dimen.spacing_16)
            }.let { addBodyComponent(it) }
        }

        LegacyEditModel().apply {
            setClearButton()
            // The field starts from the broadcast's current title, limited to the length AppConfig
            // gives.
            setInputText(liveBroadcast.title)
            setShowInputLimit(true)
            setInputLimit(AppConfig.getMaximumLiveTitleLength())
            LegacyEditComponent(this).apply {
                setStyle(90)
                withTopMarginRes(R.dimen.spacing_8)
                withHorizontalMarginsRes(R.dimen.spacing_16)
            }.also { addBodyComponent(it) }.apply {
                // Each edit is written straight into liveBroadcast.title; nothing trims or checks
                // it here.
                setTextChangeHandler { title ->
                    liveBroadcast.title = title
                }
            }
        }

        // Inside the first run block the receiver is the parent space, so the avatar URL, name and
        // theme used for the badge come from it.
        liveBroadcast.parentSpace
            .run {
                BadgeView(viewContext).apply {
                    setAvatarUrl(lightAvatarUrl, false)
                    setLeftIconSizeOverride(IconSize.SIZE_24)
                    setTitle(name)
                    setRightBorderColor(theme.borderActiveColor)
                    setSize(BadgeSize.MEDIUM)
                    setFgColor(ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor))
                    setBgColor(ifDarkLight(MNColor.grey_7, MNColor.fillSecondaryColor))
                }
            }
            .run {
                ViewComponent(this)
            }.also {
                it.withTopMarginRes(R.dimen.spacing_12)
                it.withRightMarginRes(R.dimen.spacing_3)
                it.withLeftMarginRes(R.dimen.spacing_16)
            }.run {
                addBodyComponent(this)
            }

        TextModel().apply {
            setText(MNString.fromStringRes(R.string.publish_settings_upload_media_header))
            setColor(ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor))
            setStyleResourceId(R.style.MN_Content_Header2)
            TextComponent(this).apply {
                withHorizontalMarginsRes(R.dimen.spacing_16)
                withTopMarginRes(R.dimen.spacing_10)
            }.let { addBodyComponent(it) }
        }

        // Keeps at most one front and one back camera, front first, so the list holds zero, one or
        // two devices. For example, one front and two back cameras give [front, first back].
        AppUtil.getCameraDevices().run {
            listOfNotNull(
                find { it.type == MediaDeviceType.VIDEO_FRONT_CAMERA },
                find { it.type == MediaDeviceType.VIDEO_BACK_CAMERA }
            )
        }.run {
            LiveBroadcastMediaSetupModel().apply {
                setThemeContext(liveBroadcast.parentSpace)
                setAvailableCameras(this@run)
                // The capture source below is given the same choice, so the model and the preview
                // start on one camera.
                setSelectedCamera(frontOrAny(this@run))
                // With the mirroring key unset, a front camera gives true and a back camera gives
                // false; with the key stored as false, both give false. An empty camera list
                // leaves no selection, which falls to false.
                setCameraMirrored(when (selectedCamera?.type) {
                    MediaDeviceType.VIDEO_FRONT_CAMERA -> SharedPrefUtil.getBoolean(SharedPrefsConfig.liveFrontCameraMirroringEnabledKey, true)
                    MediaDeviceType.VIDEO_BACK_CAMERA -> SharedPrefUtil.getBoolean(SharedPrefsConfig.liveFrontCameraMirroringEnabledKey, false)
                    else -> false
                })
                // Voice isolation defaults to on and blur to off when no preference is stored.
                setVoiceIsolation(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveVoiceFocusEnabledKey, true))
                setBlurBackground(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveBackgroundBlurEnabledKey, false))

                // Changes made in the media setup component reach this fragment only through these
                // four handlers.
                setOnCameraSelectedHandler(::onCameraSelected)
                setOnCameraMirrorChangedHandler(::onCameraMirrorChanged)
                setOnBlurBackgroundChangedHandler(::onBlurBackgroundChanged)
                setOnVoiceIsolationChangedHandler(::onVoiceIsolationChanged)
            }.run {
                LiveBroadcastMediaSetupComposite(this)
            }.also {
                // The microphone meter is on unless its preference was stored as false.
                it.enableMicMeter(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveMicrophonePreviewEnabledKey, true))
                it.withTopMarginRes(R.dimen.spacing_8)
                it.withHorizontalMarginsRes(R.dimen.spacing_16)
            }.also {
                addBodyComponent(it)
            }.run {
                // Assigned before the preview is built because the microphone callback and the
                // initial mirror value both read this model.
                mediaSetupComponent = this
            }

            LiveSpeakerView(requireContext()).apply {
                val avatarSize = this@ReadyToGoCreatorFragment.resolveDimen(R.dimen.avatar_size_large)

                setLocalPreviewMode(true)
                // Microphone toggles in the speaker view are forwarded into the media setup model.
                setOnMicrophoneEnabledOrDisabled {
                    mediaSetupComponent.model.apply {
                        setMicrophoneEnabled(it)
                    }
                }

                // The render view is initialised with the shared EGL factory before it is added as
                // a sink, and the device is set before start() so capture opens the chosen camera.
                // initialize is then called on the enclosing LiveSpeakerView with this render
                // view.
                DefaultVideoRenderView(requireContext()).apply {
                    this.logger = this@ReadyToGoCreatorFragment.logger
                    init(eglCoreFactory)
                    cameraCaptureSource.addVideoSink(this)
                    cameraCaptureSource.device = frontOrAny(this@run)
                    mirror = mediaSetupComponent.model.isCameraMirrored()
                    // Capture runs from here on while the screen is shown, until onDestroyView
                    // stops it.
                    cameraCaptureSource.start()

                    initialize(this, avatarSize = avatarSize)
                }

                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundColor(ifDarkLight(MNColor.grey_1, MNColor.surfaceColor))
            }.run {
                ViewComponent(this)
            }.also {
                // The mask is shown only when the camera-preview preference is stored as false;
                // with no stored value it stays hidden.
                it.wrappedView.videoMask.visible(!SharedPrefUtil.getBoolean(SharedPrefsConfig.liveCameraPreviewEnabledKey, true))
                it.withHorizontalMarginsRes(R.dimen.spacing_16)
                it.withBottomMarginRes(R.dimen.spacing_10)
            }.also {
                // The preview goes into the header area, unlike the body components around it.
                addHeaderComponent(it)
            }.run {
                cameraPreviewComponent = this
            }.let {
                // Applies the stored blur preference once both components exist. With blur off it
                // removes the render view added as a sink above and adds it again, leaving a
                // single direct sink.
                updateBlurBackground(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveBackgroundBlurEnabledKey, false))
            }
        }

        TextModel().apply {
            setText(MNString.fromStringRes(R.string.maximize_engagement_header))
            setColor(ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor))
            setStyleResourceId(R.style.MN_Content_Header2)
            TextComponent(this).apply {
                withHorizontalMarginsRes(R.dimen.spacing_16)
                withTopMarginRes(R.dimen.spacing_10)
            }.let { addBodyComponent(it) }
        }

        // Defaults to checked, and every toggle is saved to preferences at once; the tooltip click
        // does nothing.
        CheckBoxComponent(
            CheckBoxModel().apply {
                setThemeContext(liveBroadcast.parentSpace.theme)
                setText(R.string.maximize_engagement_option_1)
                toggleChecked(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveRecordLivestreamEnabledKey, true))
                setTooltip(R.drawable.icon_info)
                setTooltipColor(ifDarkLight(MNColor.grey_4, MNColor.iconMutedColor))
                setTooltipSize(IconSize.SIZE_16)
                setOnCheckChangedListener { _, checked ->
                    onRecordLivestreamToggled(checked)
                }
                setTooltipClickListener { }
                setTextColorStyle(ifDarkLight(CheckBoxModel.TextColorStyle.GREY_1, CheckBoxModel.TextColorStyle.PRIMARY_TEXT))
                setColorStyle(CheckBoxModel.ColorStyle.SPACE)
            }
        ).also {
            it.withHorizontalMarginsRes(R.dimen.spacing_16)
            addBodyComponent(it)
        }.run {
            recordLivestreamCheckBox = this
        }

        // Same pattern as the recording option, backed by the notify-members preference.
        CheckBoxComponent(
            CheckBoxModel().apply {
                setThemeContext(liveBroadcast.parentSpace.theme)
                setText(R.string.maximize_engagement_option_2)
                toggleChecked(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveNotifyMembersEnabledKey, true))
                setTooltip(R.drawable.icon_info)
                setTooltipColor(ifDarkLight(MNColor.grey_4, MNColor.iconMutedColor))
                setTooltipSize(IconSize.SIZE_16)
                setOnCheckChangedListener { _, checked ->
                    onNotifyMembersToggled(checked)
                }
                setTooltipClickListener { }
                setTextColorStyle(ifDarkLight(CheckBoxModel.TextColorStyle.GREY_1, CheckBoxModel.TextColorStyle.PRIMARY_TEXT))
                setColorStyle(CheckBoxModel.ColorStyle.SPACE)
            }
        ).also {
            it.withHorizontalMarginsRes(R.dimen.spacing_16)
            addBodyComponent(it)
        }.run {
            notifyMembersCheckBox = this
        }

        addFooterComponent(
            DividerComponent.separator(R.dimen.footer_divider_height, ifDarkLight(MNColor.grey_7, MNColor.borderColor))
        )

        startButton.apply {
            model.apply {
                setThemeContext(liveBroadcast.parentSpace.theme)
                setTitle(R.string.publish_settings_complete_procedure_button)
                setOnClickHandler { onStartPressed() }
            }

            setStyle(LegacyButtonStyle.ACTION_LIVE)
            withTopMarginRes(R.dimen.spacing_5)
            withHorizontalMarginsRes(R.dimen.spacing_16)
            addBodyComponent(this)
        }

        // The SpinnerView is created only when a context is attached; otherwise the component
        // wraps null. It starts hidden and onResume shows it while usage loads.
        ViewComponent<SpinnerView>(
            context?.let { SpinnerView(it) }
        ).apply {
            model.gone()
            wrappedView.setSize(IconSize.SIZE_16)
            setHorizontalAlignment(1)
            withHorizontalMarginsRes(R.dimen.spacing_16)
            addBodyComponent(this)
        }.run {
            engagementBoostSpinner = this
        }

        // Not added to the body on its own; it appears as the container's left column, and
        // onResume sets its label.
        engagementBoostText = TextComponent(
            ComponentFactory.createTextModel(R.style.MN_Content_Supporting1).apply {
                setColor(ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor))
            }
        )

        // Starts hidden and is shown once the usage request finishes either way; its close button
        // runs onCancelPressed.
        HorizontalSplitContainerComponent(
            HorizontalSplitContainerModel().apply {
                setColumnWidth(312)
                gone()
            }
        ).apply {
            setVerticalAlignment(1)

            setLeftComponent(engagementBoostText)

            setRightComponent(
                LegacyButtonComponent(
                    LegacyButtonModel().apply {
                        setThemeContext(liveBroadcast.parentSpace.theme)
                        setSize(ButtonSize.SMALL)
                        setIconRes(R.drawable.icon_close)
                        setIconSize(IconSize.SIZE_16)
                        setOnClickHandler(::onCancelPressed)
                    }
                ).apply {
                    withHorizontalPaddingRes(R.dimen.spacing_8)
                    setStyle(LegacyButtonStyle.TEXT_SPACE)
                }
            )

            withTopMarginRes(R.dimen.spacing_32)
            withHorizontalMarginsRes(R.dimen.spacing_16)
        }.also {
            addBodyComponent(it)
        }.run {
            engagementBoostContainer = this
        }

        // Hidden until a usage response reports that engagement is available.
        DividerComponent.spaceDivider(R.dimen.footer_spacer_height)
            .also {
                addBodyComponent(it)
            }.run {
                footerSpacer = this
            }
    }

    private fun onRecordLivestreamToggled(checked: Boolean) {
        SharedPrefUtil.put(SharedPrefsConfig.liveRecordLivestreamEnabledKey, checked)
    }

    private fun onNotifyMembersToggled(checked: Boolean) {
        SharedPrefUtil.put(SharedPrefsConfig.liveNotifyMembersEnabledKey, checked)
    }

    /**
     * Updates the preview's mirroring, then the model's flag, then the capture device. A front
     * camera reads the key with default true, a back camera with default false. Any other type
     * gives the view the key with default false but gives the model plain false.
     */
    private fun onCameraSelected(camera: MediaDevice) {
        cameraPreviewComponent.wrappedView.apply {
            if (camera.type == MediaDeviceType.VIDEO_FRONT_CAMERA) {
                video.mirror = SharedPrefUtil.getBoolean(SharedPrefsConfig.liveFrontCameraMirroringEnabledKey, true)
            } else {
                video.mirror = SharedPrefUtil.getBoolean(SharedPrefsConfig.liveFrontCameraMirroringEnabledKey, false)
            }
        }

        mediaSetupComponent.model.setCameraMirrored(
            when (camera.type) {
                MediaDeviceType.VIDEO_FRONT_CAMERA -> SharedPrefUtil.getBoolean(SharedPrefsConfig.liveFrontCameraMirroringEnabledKey, true)
                MediaDeviceType.VIDEO_BACK_CAMERA -> SharedPrefUtil.getBoolean(SharedPrefsConfig.liveFrontCameraMirroringEnabledKey, false)
                else -> false
            }
        )

        cameraCaptureSource.device = camera
    }

    /**
     * Changes only the preview; no preference is written here.
     */
    private fun onCameraMirrorChanged(newMirror: Boolean) {
        cameraPreviewComponent.wrappedView.video.mirror = newMirror
    }

    private fun onBlurBackgroundChanged(blurBackground: Boolean) {
        updateBlurBackground(blurBackground)
    }

    private fun onVoiceIsolationChanged(voiceIsolation: Boolean) {

    }

    /**
     * Only changes the model and the sink chain; the blur preference is not written here. All
     * three sinks are removed from the source first, so repeated calls do not attach the render
     * view twice. With blur on, frames go source to strong processor to weak processor to render
     * view; with blur off, source to render view.
     */
    private fun updateBlurBackground(blurBackground: Boolean) {
        mediaSetupComponent.model.setBlurBackground(blurBackground)

        val video = cameraPreviewComponent.wrappedView.video

        cameraCaptureSource.apply {
            // Detach every sink before rebuilding the chain
            removeVideoSink(video)
            removeVideoSink(strongBlurProcessor)
            removeVideoSink(weakBlurProcessor)

            if (blurBackground) {
                addVideoSink(strongBlurProcessor)
                strongBlurProcessor.addVideoSink(weakBlurProcessor)
                weakBlurProcessor.addVideoSink(video)
            } else {
                addVideoSink(video)
            }
        }
    }

    /**
     * Runs on every resume: it hides the container and spacer, shows the spinner, then asks for
     * usage. On success the label depends on canDoEngagement and the spacer is shown only when
     * engagement is available. On failure the container is shown and its label is left as it was.
     */
    override fun onResume() {
        super.onResume()

        engagementBoostContainer.model.gone()
        engagementBoostSpinner.model.show()

        footerSpacer.model.gone()

        LiveSpace.getUsage(
            this,
            { usage ->
                engagementBoostContainer.model.show()
                engagementBoostSpinner.model.gone()

                if (usage.canDoEngagement()) {
                    engagementBoostText.setLabelRes(R.string.end_broadcast_dialog_engagement_boost_available)
                    footerSpacer.model.show()
                } else {
                    engagementBoostText.setLabelRes(R.string.end_broadcast_dialog_engagement_boost_limit_reached)
                }
            },
            {
                engagementBoostContainer.model.show()
                engagementBoostSpinner.model.gone()
            }
        )
    }

    /**
     * Capture stops before the render view is released, so no frames arrive at a released view.
     * The isInitialized check covers a view destroyed before setup assigned the preview.
     */
    override fun onDestroyView() {
        cameraCaptureSource.stop()
        if (::cameraPreviewComponent.isInitialized) {
            cameraPreviewComponent.wrappedView.video.release()
        }
        super.onDestroyView()
    }

    /**
     * The processors and the capture source are released here, after onDestroyView has already
     * stopped capture.
     */
    override fun onDestroy() {
        strongBlurProcessor.release()
        weakBlurProcessor.release()
        cameraCaptureSource.release()
        super.onDestroy()
    }

    /**
     * Both this and onCancelPressed only run the dismiss callback, leaving the callback to close
     * the screen.
     */
    private fun onDismissPressed() {
        dismissCallback.run()
    }

    private fun onCancelPressed() {
        dismissCallback.run()
    }

    /**
     * Both outcomes pass the result to the matching callback first and then dismiss the fragment.
     */
    private fun onStartPressed() {
        liveBroadcast.createChimeMeeting(
            { data ->
                successCallback.accept(data)
                dismiss()
            },
            { error ->
                errorCallback.accept(error)
                dismiss()
            }
        )
    }
}
