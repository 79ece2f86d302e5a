package com.syrino.android.features.feed.models

import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag

/** An event post. */
open class EventCard(
    postId: Long,
    title: String,
    creator: Person,
    owningSpaceTag: Tag,
    val isRecurring: Boolean,
    val canCurrentUserMessage: Boolean,
    /** Which instance of a recurring event is shown, 0 for the first. */
    val instanceIndex: Int = 0
) : PostCard(postId, "event", title, creator, owningSpaceTag) {
    /** The event the card shows. */
    var event: Event = Event(postId, title, owningSpaceTag, isRecurring = isRecurring, instanceIndex = instanceIndex)

    /** The card of a feed item. */
    constructor(data: FeedData) : this(data.id, data.title, Person(0, "", ""), data.event.spaceTag, data.event.isRecurring, false, data.event.instanceIndex) {
        event = data.event
    }

    /** What tapping the event runs (it opens the event), and its more menu. */
    @Transient var onEventEnterAction: ((Event) -> Unit)? = null
    @Transient var onEventMoreMenuAction: ((Event, android.view.View) -> Unit)? = null


    /** Deletes the instance shown (singleInstance) or the whole event, then runs onDeleted. */
    fun delete(handler: SubscriptionHandler?, singleInstance: Boolean, onDeleted: MNAction, onError: MNConsumer<in CommandError>) {
        NetworkPresenter.deleteEvent(handler, event.id, if (singleInstance) event.instanceIndex else null, onDeleted, onError)
    }

    /** The feed item of the card; its post is replaced when the server sends the event post again. */
    val feedData: com.syrino.android.data.json.FeedData by lazy { com.syrino.android.data.json.FeedData(postId, title, event) }

    /** The event's creator changes its settings. */
    val canCurrentUserEditSettings: Boolean get() = isCurrentUserPost

    /** Takes the card out of every feed. */
    fun removeCard() = app.dispatch3.ActionSwitch(this, 1).run()
}
