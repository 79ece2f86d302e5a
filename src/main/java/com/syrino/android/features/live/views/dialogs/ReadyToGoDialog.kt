/*
 * Builds the go-live dialog in code as a vertical layout holding a header, a title field, Start
 * and Cancel. The create method puts the broadcast and three callbacks into the arguments bundle,
 * and the lazy properties fetch them through ReadyToGoArgumentProvider on first use. Title edits
 * write straight into the LiveBroadcast, so Start sends whatever was typed last. Start asks that
 * broadcast to create the meeting, and both outcomes run a DispatchingAction with the result and
 * then dismiss.
 */
package com.syrino.android.features.live.views.dialogs

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.ui.dialogs.MBDialog
import features.live.dialogs.ReadyToGoArgumentProvider
import java.io.Serializable

/**
 * The "ready to go live" step as a dialog: the broadcast's title, Start (creates the meeting, hands
 * it or the error on, then closes) and Cancel (runs the dismiss action).
 */
class ReadyToGoDialog : MBDialog() {
    /**
     * The create method fills the bundle under four fixed keys; a dialog built with the bare
     * constructor has no arguments set.
     */
    companion object {
        @JvmStatic
        fun create(
            liveBroadcast: LiveBroadcast,
            onDismiss: MNAction,
            onSuccess: MNConsumer<ChimeMeetingData>,
            onError: MNConsumer<CommandError>
        ): ReadyToGoDialog = ReadyToGoDialog().apply {
            // Each callback is cast to Serializable, so one that is not throws ClassCastException
            // here, when create is called.
            arguments = Bundle().apply {
                putSerializable("live_broadcast", liveBroadcast)
                putSerializable("dismiss", onDismiss as Serializable)
                putSerializable("success", onSuccess as Serializable)
                putSerializable("error", onError as Serializable)
            }
        }
    }

    /**
     * Being lazy, each provider call happens on first .value access, which comes after create's
     * apply block has set the arguments.
     */
    val liveBroadcast: Lazy<LiveBroadcast> = lazy { ReadyToGoArgumentProvider(this, 0)() as LiveBroadcast }
    val onDismissCallback: Lazy<MNAction> = lazy { ReadyToGoArgumentProvider(this, 1)() as MNAction }
    /**
     * Generic arguments are erased at runtime, so this cast only checks MNConsumer; a wrong
     * element type fails later, when the consumer is called.
     */
    @Suppress("UNCHECKED_CAST")
    val onSuccessCallback: Lazy<MNConsumer<ChimeMeetingData>> =
        lazy { ReadyToGoArgumentProvider(this, 2)() as MNConsumer<ChimeMeetingData> }
    @Suppress("UNCHECKED_CAST")
    val onErrorReceivedCallback: Lazy<MNConsumer<CommandError>> =
        lazy { ReadyToGoArgumentProvider(this, 3)() as MNConsumer<CommandError> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.end_broadcast_dialog_header) })
            addView(EditText(context).apply {
                // Reading liveBroadcast here forces the lazy value during onCreate.
                setText(liveBroadcast.value.title)
                addTextChangedListener(object : android.text.TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                    // Each edit overwrites the title on the same LiveBroadcast instance that
                    // onStartPressed sends, so no separate save step exists.
                    override fun afterTextChanged(s: android.text.Editable?) { liveBroadcast.value.title = s.toString() }
                })
            })
            addView(Button(context).apply {
                setText(R.string.publish_settings_complete_procedure_button)
                setOnClickListener { onStartPressed() }
            })
            addView(Button(context).apply {
                setText(R.string.cancel)
                // The dismiss callback runs before dismiss(), and only from this button.
                setOnClickListener { onDismissCallback.value.run(); dismiss() }
            })
        })
    }

    /** The caller's callback runs, then the dialog closes. */
    private fun onStartPressed() {
        // Both outcomes end in dismiss(), so the dialog closes whether or not the meeting was
        // created.
        liveBroadcast.value.createChimeMeeting(
            MNConsumer { data -> app.tasks.DispatchingAction(this, data, 8).run(); dismiss() },
            MNConsumer { error -> app.tasks.DispatchingAction(this, error, 7).run(); dismiss() }
        )
    }
}
