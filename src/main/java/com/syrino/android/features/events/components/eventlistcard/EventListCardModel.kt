package com.syrino.android.features.events.components.eventlistcard

import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The model of an event list card: the event post it shows. */
class EventListCardModel(val eventModel: EventCard) : BaseComponentModel<EventListCardModel>()
