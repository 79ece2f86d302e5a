package com.syrino.android.features.feed.components.events

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An event card's RSVP row. */
class EventRSVPComponent(model: EventRSVPModel = EventRSVPModel()) : BaseComponent<EventRSVPComponent, EventRSVPModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_event_rsvp
}

class EventRSVPModel : BaseComponentModel<EventRSVPModel>()
