package com.syrino.android.features.feed.components.events

import androidx.annotation.StringRes
import app.events.ErrorDialogConsumer
import app.events.EventLinkConsumer
import app.events.EventNavigationConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.utils.ZoomHandler
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.models.Event
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LinkModel

/**
 * The event part of an event card: the event shown (one instance of it when it is recurring), the
 * link that opens its pass, and the row that pages to the previous or next instance.
 */
class EventInfoComposite(var cardData: Event) : SubscriptionHandler {
    /** The instance row: its left arrow goes to the previous instance, its right arrow to the next. */
    val instanceLinkModel: LinkModel = LinkModel().setLeftIconArrowTipBackward().setRightIconArrowTipForward().apply {
        leftIconClickListener = MNConsumer { EventNavigationConsumer(this@EventInfoComposite, this, 1).accept(it) }
        setRightIconClickListener(MNConsumer { EventNavigationConsumer(this@EventInfoComposite, this, 2).accept(it) })
    }

    /** The event link: tapping it opens the event's pass. */
    val eventLinkModel: LinkModel = LinkModel().setLeftIconLink().apply {
        onClickHandler = { EventNavigationConsumer(this@EventInfoComposite, this, 0).accept(this) }
    }

    init {
        showEvent(cardData)
    }

    fun getEvent(): Event = cardData

    /** Shows another instance of the event. */
    fun showEvent(event: Event) {
        cardData = event
        instanceLinkModel.setTitle(MNString.fromString(event.eventStart.toLocalDate().toString())).markDirty()
    }

    /**
     * The action that opens the event's pass, then runs [action]: the pass is fetched first when
     * the event has none yet. A Zoom pass opens the Zoom call; any other opens its external link.
     */
    fun buildAction(action: MNAction): LinkAction = LinkAction(MNString.fromString(cardData.postTitle), MNAction {
        val pass = cardData.eventPass
        if (!cardData.hasEventPass) {
            app.deferred.ActionDispatcher(this, action, 10).run()
        } else {
            EventLinkConsumer(this, action, 0).accept(openPassAction(pass))
        }
    })

    /** Opens what the pass itself offers; false when it offers nothing but its external link. */
    private fun openPassAction(pass: EventPassData): Boolean {
        if (!cardData.isZoomType) return false
        ZoomHandler.startCall(pass)
        return true
    }

    /** The event link's title and what tapping it runs. */
    class LinkAction(val title: MNString, val action: MNAction)

    fun resolveString(@StringRes resId: Int): String = MNString.fromStringRes(resId).get()

    /** Answers the invitation of the event shown. */
    fun presenter(): EventInfoPresenter = EventInfoPresenter()
}
