package com.syrino.android.data.models

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.json.EventPassData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import java.time.ZonedDateTime

/**
 * An event as its card shows it: one instance of it when it is recurring ([instanceIndex] of
 * [instanceCount]), where it happens ([eventType]: "zoom", "external" or "in_person") and the
 * space it belongs to.
 */
class Event(
    val id: Long = 0,
    val postTitle: String = "",
    val spaceTag: Tag = Tag(0, MNString.EMPTY, "", SpacePrivacy.PUBLIC, false, false, false, false, false, false),
    val eventStart: ZonedDateTime = ZonedDateTime.now(),
    val isRecurring: Boolean = false,
    val eventType: String = "in_person",
    /** For Zoom events: "meeting" or "webinar". */
    val zoomKind: String = "",
    val instanceIndex: Int = 0,
    val instanceCount: Int = 1
) : Serializable {
    /** The pass of the event; its link is blank until it is fetched. */
    var eventPass: EventPassData = EventPassData("")

    val hasEventPass: Boolean get() = eventPass.externalEventLink.isNotBlank()

    val isZoomType: Boolean get() = eventType == "zoom"

    val hasPreviousInstance: Boolean get() = isRecurring && instanceIndex > 0
    val hasNextInstance: Boolean get() = isRecurring && instanceIndex < instanceCount - 1

    /** How the Zoom call is named ("Zoom meeting", or "Zoom meeting series" for a series); blank for other events. */
    @JvmOverloads
    fun getZoomSubtype(series: Boolean = false): String {
        if (!isZoomType) return ""
        val subtype = MNString.fromStringRes(if (zoomKind == "webinar") R.string.zoom_webinar else R.string.zoom_meeting).get()
        return if (series) MNString.fromStringRes(R.string.zoom_series_format, subtype).get() else subtype
    }

    /** Fetches the pass of the event, keeps it, then hands it on. */
    fun fetchEventPass(handler: SubscriptionHandler?, onSuccess: MNConsumer<in EventPassData>, onError: MNConsumer<in CommandError>) {
        NetworkPresenter.getEventPass(handler, id, MNConsumer { pass ->
            eventPass = pass
            onSuccess.accept(pass)
        }, MNConsumer { onError.accept(it) })
    }

    fun fetchPreviousInstance(handler: SubscriptionHandler?, onSuccess: MNConsumer<in Event>, onError: MNConsumer<in CommandError>) =
        NetworkPresenter.getEventInstance(handler, id, instanceIndex - 1, MNConsumer { onSuccess.accept(it) }, MNConsumer { onError.accept(it) })

    fun fetchNextInstance(handler: SubscriptionHandler?, onSuccess: MNConsumer<in Event>, onError: MNConsumer<in CommandError>) =
        NetworkPresenter.getEventInstance(handler, id, instanceIndex + 1, MNConsumer { onSuccess.accept(it) }, MNConsumer { onError.accept(it) })

    /** Whether only the creator answers the RSVP, so no attendee is told when it is deleted. */
    var creatorOnlyRsvp: Boolean = false
}
