/*
 * Builds the composer from its arguments: the post title at the top, a text field in the body and
 * a send button in the footer. The send button is marked busy while the request runs and idle
 * again on either outcome. A success toasts the returned count and closes the composer.
 */
package com.syrino.android.features.events.screens

import android.os.Bundle
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** A message to an event's attendees (those who gave the answer picked; those going for none), sent to each in their chat. */
class RsvpMessageComposerFragment : FullComponentFragment() {
    override fun onSetupComponents() {
        // These keys must match the ones create puts. A fragment built without create has no
        // arguments, so requireArguments throws.
        @Suppress("DEPRECATION") val card = requireArguments().getSerializable("card") as EventCard
        @Suppress("DEPRECATION") val answer = requireArguments().getSerializable("answer") as RsvpResponse
        TitleComponent(TitleModel.createFor(this).setTitle(MNString.fromString(card.event.postTitle))).attachToFragment(this)
        val field = EditText(requireContext()).apply { setHint(R.string.action_message_attendees) }
        addBodyComponent(ViewComponent(field))
        val send = LegacyButtonModel().setTitle(R.string.action_send)
        addFooterComponent(LegacyButtonComponent(send.setOnClickHandler {
            send.markBusy()
            // The field's text is sent as typed, even when empty. The count given to the success
            // callback fills the toast.
            NetworkPresenter.messageEventAttendees(this, card.event.id, answer, field.text.toString(), MNConsumer { count ->
                send.markIdle()
                ToastUtil.showSuccess(MNString.fromStringRes(R.string.rsvp_message_sent, count))
                // The composer closes only on success. On an error it stays open with the text
                // kept, so the message can be sent again.
                dismiss()
            }, MNConsumer { send.markIdle(); DialogUtil.showError(it) })
        }).setStyle(LegacyButtonStyle.FILL_SPACE))
    }

    companion object {
        @JvmStatic
        fun create(card: EventCard, answer: RsvpResponse) = RsvpMessageComposerFragment().apply {
            // Storing the card and answer in the arguments Bundle lets them outlive the fragment
            // being recreated, which plain fields would not.
            arguments = Bundle().apply { putSerializable("card", card); putSerializable("answer", answer) }
        }
    }
}
