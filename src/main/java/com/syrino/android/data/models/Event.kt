package com.syrino.android.data.models

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.json.EventPassData
import com.syrino.android.presenters.utils.SubscriptionHandler
import androidx.annotation.DrawableRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.ThemeData
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.models.view.BadgeModel
import java.io.Serializable
import java.time.ZoneId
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

    /** The event's pictures: a thumbnail of its own, or its header image; blank when it has none. */
    var imageThumbnail: String = ""
    var headerImageUrl: String = ""
    /** The thumbnail is a video's. */
    var hasVideoThumbnail: Boolean = false
    val hasImageThumbnail: Boolean get() = imageThumbnail.isNotBlank()
    val hasHeader: Boolean get() = headerImageUrl.isNotBlank()

    /** The icon an external event's host gave its link; blank for the built-in icon. */
    var externalEventLinkIcon: String = ""
    val hasExternalEventCustomType: Boolean get() = eventType == "external" && externalEventLinkIcon.isNotBlank()

    /** The signed-in member's answer to the event. */
    private var rsvpResponse: RsvpResponse = RsvpResponse.NONE

    fun getRsvpResponse(): RsvpResponse = rsvpResponse

    fun setRsvpResponse(response: RsvpResponse) {
        rsvpResponse = response
    }

    /** The space's colours, which the event is drawn in. */
    val overrideTheme: ThemeData get() = spaceTag.overrideTheme

    /** The start's time zone is shown when it isn't the device's own. */
    fun shouldShowTimezone(): Boolean = eventStart.zone.normalized() != ZoneId.systemDefault().normalized()

    /** Past events' dates are grey, coming ones in the text colour. */
    val eventDateDisplayColor: Int
        get() = (if (eventStart.isBefore(ZonedDateTime.now())) MNColor.textTertiaryColor else MNColor.textPrimaryColor).get()

    /** The member's answer as a badge; null when the member hasn't answered. */
    fun getEventBadge(size: BadgeSize): BadgeModel? {
        val text = when (rsvpResponse) {
            RsvpResponse.YES -> R.string.event_rsvp_going
            RsvpResponse.MAYBE -> R.string.event_rsvp_maybe
            RsvpResponse.NO -> R.string.event_rsvp_not_going
            RsvpResponse.NONE -> return null
        }
        return BadgeModel(MNString.fromStringRes(text), ContrastStyle.DARK, size)
    }

    /** The icon of where the event happens. */
    @DrawableRes
    fun getInternalEventIcon(): Int = when (eventType) {
        "zoom" -> R.drawable.ic_event_video
        "external" -> R.drawable.ic_link
        else -> R.drawable.ic_event_in_person
    }

    /** Where the event happens, as the member reads it: "Zoom meeting", "In person", "External link". */
    fun getEventLinkName(): String = when (eventType) {
        "zoom" -> getZoomSubtype(isRecurring)
        "external" -> MNString.fromStringRes(R.string.event_type_external).get()
        else -> MNString.fromStringRes(R.string.event_type_in_person).get()
    }

    /** Whether only the creator answers the RSVP, so no attendee is told when it is deleted. */
    var creatorOnlyRsvp: Boolean = false

    /** Asks the server for the event's calendar entry, then opens the device's calendar on it; a failure toasts. */
    fun addToCalendar(handler: SubscriptionHandler?) =
        app.tasks.DispatchingAction(handler ?: com.syrino.android.app.navigation.FragmentNavigator.subscriptionHandler, this, 23).run()

    /** Whether members answer the event's invitation (RSVP). */
    var rsvpEnabled: Boolean = true

    /** The instance of the event shown: for a recurring event, one of its dates. */
    val currentInstance: Instance get() = Instance("$id:$instanceIndex")

    class Instance(val id: String) : Serializable

    /** The member who created the event. */
    var creator: Person = Person(0, "", "")
}
