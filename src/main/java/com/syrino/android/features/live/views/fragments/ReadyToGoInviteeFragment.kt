/*
 * Builds the invitee's ready-to-go screen. `create` packs the broadcast and the three callbacks
 * into the fragment's arguments, and lazy properties read them back through ReadyToGoInviteeArgs
 * on first use. `onSetupComponents` lays out three parts: a title whose left button runs the
 * dismiss callback, an instructions text, and a Join button themed by the broadcast's parent
 * space. Join calls `joinChimeMeeting` on the broadcast, and its outcome goes to the success or
 * error callback before the fragment dismisses itself. The broadcast is first read while the
 * button is built, so the arguments must be in place before components are set up.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import app.fragments.lambdas.ReadyToGoInviteeArgs
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.theme.LocalContrastMode
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

/**
 * The "ready to go" screen of a member invited to a broadcast the creator already started: Join
 * joins the running meeting through the server, hands it to the success callback and dismisses.
 */
@LocalContrastMode(AppContrastMode.LIGHT)
class ReadyToGoInviteeFragment : FullComponentFragment(), DisableSpaceContext {
    companion object {
        @JvmStatic
        fun create(
            liveBroadcast: LiveBroadcast,
            onDismiss: MNAction,
            onSuccess: MNConsumer<ChimeMeetingData> = MNConsumer { },
            onError: MNConsumer<CommandError> = MNConsumer { }
        ): ReadyToGoInviteeFragment {
            val fragment = ReadyToGoInviteeFragment()
            // A newly constructed fragment has no arguments, so this falls back to a fresh Bundle.
            val arguments = fragment.arguments ?: Bundle()
            // Every value must be Serializable, callbacks included, or the cast throws
            // ClassCastException. The default `onSuccess` and `onError` consumers go through the
            // same cast.
            mapOf(
                "live_broadcast" to liveBroadcast,
                "dismiss" to onDismiss,
                "success" to onSuccess,
                "error" to onError
            ).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Read once, on first access, through ReadyToGoInviteeArgs with selector 1. A value of another
     * type throws ClassCastException at that moment.
     */
    private val liveBroadcast: LiveBroadcast by lazy {
        ReadyToGoInviteeArgs(this, 1)() as LiveBroadcast
    }
    private val dismissCallback: MNAction by lazy {
        ReadyToGoInviteeArgs(this, 2)() as MNAction
    }
    /**
     * Generic types are erased, so this cast cannot check the ChimeMeetingData parameter. A
     * mismatch would only fail once `accept` runs.
     */
    @Suppress("UNCHECKED_CAST")
    private val successCallback: MNConsumer<ChimeMeetingData> by lazy {
        ReadyToGoInviteeArgs(this, 3)() as MNConsumer<ChimeMeetingData>
    }
    @Suppress("UNCHECKED_CAST")
    private val errorCallback: MNConsumer<CommandError> by lazy {
        ReadyToGoInviteeArgs(this, 0)() as MNConsumer<CommandError>
    }

    /**
     * The body shows the instructions text first and then the Join button, in the order they are
     * added here.
     */
    override fun onSetupComponents() {
        TitleModel().apply {
            setPrimaryLeftAsDismiss { dismissCallback.run() }
            toggleBottomDivider(false)
            setTitle(R.string.ready_to_go_invitee_header)
            TitleComponent(this).attachToFragment(this@ReadyToGoInviteeFragment)
        }

        TextModel().apply {
            setText(MNString.fromStringRes(R.string.ready_to_go_invitee_instructions))
            setStyleResourceId(R.style.MN_Content_Header2)
            TextComponent(this).apply {
                withHorizontalMarginsRes(R.dimen.spacing_16)
            }.let { addBodyComponent(it) }
        }

        LegacyButtonComponent(
            LegacyButtonModel().apply {
                // The button takes the theme of the broadcast's parent space, so building it is
                // what first touches `liveBroadcast` and reads it from the arguments.
                setThemeContext(liveBroadcast.parentSpace.theme)
                setTitle(R.string.ready_to_go_invitee_join)
                setOnClickHandler { onJoinPressed() }
            }
        ).apply {
            setStyle(LegacyButtonStyle.ACTION_LIVE)
            withTopMarginRes(R.dimen.spacing_5)
            withHorizontalMarginsRes(R.dimen.spacing_16)
            addBodyComponent(this)
        }
    }

    /** In both outcomes the caller's callback runs before the fragment dismisses itself. */
    private fun onJoinPressed() {
        // The first lambda receives the meeting data and the second receives the CommandError. A
        // failed join is not retried.
        liveBroadcast.joinChimeMeeting(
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
