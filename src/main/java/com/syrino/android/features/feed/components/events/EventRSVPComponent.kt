package com.syrino.android.features.feed.components.events

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentEventRsvpBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An event card's RSVP row: the member answers going or not going. */
class EventRSVPComponent(model: EventRSVPModel = EventRSVPModel()) : BaseComponent<EventRSVPComponent, EventRSVPModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_event_rsvp

    override fun onPopulateView() {
        val binding = app.deferred.SwitchedSupplier(this, 22)() as ComponentEventRsvpBinding
        binding.rsvpGoing.setOnClickListener { model.onAnswer?.accept(true) }
        binding.rsvpNotGoing.setOnClickListener { model.onAnswer?.accept(false) }
    }
}

class EventRSVPModel : BaseComponentModel<EventRSVPModel>() {
    /** Gets true when the member answers going, false when not going. */
    var onAnswer: MNConsumer<in Boolean>? = null
}
