package com.syrino.android.features.events.screens

import app.deferred.ConsumerDispatcher
import com.syrino.android.R
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.components.events.EventRSVPComponent
import com.syrino.android.features.feed.components.events.EventRSVPModel
import kotlin.jvm.internal.Ref
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.features.events.components.eventlistcard.EventListCardComponent
import com.syrino.android.features.events.components.eventlistcard.EventListCardModel
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** The network's events, or one space's, a card each; tapping a card opens its event. */
class EventsFragment : FullComponentFragment() {
    override fun onSetupComponents() {
        setTitle(R.string.screen_events)
        TitleComponent(TitleModel.createFor(this).apply { creator?.let { setTitle(MNString.fromStringRes(R.string.screen_profile_events, it.fullName)) } }).attachToFragment(this)
        NetworkPresenter.getEvents(this, MNConsumer { events ->
            if (view == null) return@MNConsumer
            val now = java.time.ZonedDateTime.now()
            events.filter { (spaceId == null || it.spaceTag.id == spaceId) && (creator == null || it.creator.id == creator?.id) &&
                when (selectedChild) { "upcoming" -> !it.eventStart.isBefore(now); "past" -> it.eventStart.isBefore(now); else -> true } }.forEach { event ->
                val card = cardModel(cardOf(event))
                addBodyComponent(EventListCardComponent(card))
                if (event.rsvpEnabled) addBodyComponent(EventRSVPComponent(EventRSVPModel().apply { onAnswer = rsvpAction(event, card) }))
            }
        }, MNConsumer { DialogUtil.showError(it) })
    }

    private fun cardOf(event: Event) =
        // The event's creator messages its attendees.
        withActions(EventCard(event.id, event.postTitle, event.creator, event.spaceTag, event.isRecurring,
            event.creator.id == com.syrino.android.data.models.User.current().id, event.instanceIndex).apply { this.event = event })

    companion object {
        /** The card's tap opens its event, its more icon the post's more menu. */
        @JvmStatic
        fun withActions(card: EventCard): EventCard = card.apply {
            onEventEnterAction = { openEvent(it) }
            onEventMoreMenuAction = { _, view -> DialogUtil.showRootMoreMenu(view.context, this, com.syrino.android.features.feed.constants.FeedContext.NETWORK, MNConsumer { }) }
        }

        /** The list card of the event [card] shows; tapping it opens the event (Saved posts and the post screen show an event so too). */
        @JvmStatic
        fun cardModel(card: EventCard): EventListCardModel = EventListCardModel(card).apply { onClickHandler = { openEvent(card.event) } }

        /** Opens the event: its pass's call or link, the pass fetched first. */
        @JvmStatic
        fun openEvent(event: Event) = EventInfoComposite(event).buildAction(MNAction { }).action.run()

        @JvmStatic
        fun create(): EventsFragment = EventsFragment()

        /** The network's events, on the list of [eventListType] ("upcoming", "past"...). */
        @JvmStatic
        fun create(network: com.syrino.android.app.models.spaces.api.Network, eventListType: String): EventsFragment =
            EventsFragment().apply { switchToChild(eventListType) }
    }

    /** The space whose events show; null for the whole network's. */
    var spaceId: Long? = null

    /** The member whose events (those they created) show; null for everyone's. */
    var creator: Person? = null

    /** The list of events shown, by its type: "upcoming" (not yet started) or "past" ones; null, or another type, for all of them. */
    var selectedChild: String? = null
        private set

    /** Shows the list of events of the given type. */
    fun switchToChild(eventListType: String) {
        selectedChild = eventListType
    }

    /** Answers the event's invitation with the loading dialog up; the card then shows the answer. */
    private fun rsvpAction(event: Event, card: EventListCardModel): ConsumerDispatcher {
        val answer = Ref.ObjectRef<RsvpResponse?>().apply { element = event.getRsvpResponse() }
        return ConsumerDispatcher(this, event, answer, MNAction {
            answer.element = event.getRsvpResponse()
            card.markDirty()
        }, MNConsumer<Any?> { DialogUtil.showError(it as CommandError) })
    }
}
