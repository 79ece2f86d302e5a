package com.syrino.android.features.feed.components.events

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.events.api.RsvpResponse

/** Answers the invitation of the event an [EventInfoComposite] shows, for the signed-in member. */
class EventInfoPresenter {
    /** Going only for [RsvpResponse.YES]; [onSuccess] runs once the answer is stored, [onError] gets a refusal. */
    fun handleRsvpClick(composite: EventInfoComposite, response: RsvpResponse, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
        val event = composite.getEvent()
        User.current().markRsvpStatus(composite, event, event.getRsvpResponse(), response == RsvpResponse.YES, onSuccess, onError)
    }
}
