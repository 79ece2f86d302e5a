package com.syrino.android.features.events.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.tasks.RsvpPaginationConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.PaginationDirection
import com.syrino.android.data.models.Event
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.fragments.MBFragment

/**
 * The members' answers to one instance of an event, headed by a row that pages to the previous
 * or next instance of a recurring event.
 */
class RsvpMembersList : MBFragment(), SubscriptionHandler {
    companion object {
        @JvmStatic
        fun newInstance(card: EventCard): RsvpMembersList = RsvpMembersList().apply { this.card = card }
    }

    lateinit var card: EventCard
        private set

    /** Hears the index of the instance shown after each page. */
    var onInstanceIndexChanged: MNConsumer<Int>? = null

    val paginationModel: LinkModel = LinkModel().setLeftIconArrowTipBackward().setRightIconArrowTipForward().apply {
        leftIconClickListener = RsvpPaginationConsumer(this, this@RsvpMembersList, 0)
        setRightIconClickListener(RsvpPaginationConsumer(this, this@RsvpMembersList, 1))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        showInstance(card.event)
        return LinkComponent(paginationModel).createView(inflater, container)
    }

    /** Loads the instance before or after the one shown; a failure toasts its error. [onDone] runs either way. */
    fun rsvpPagination(direction: PaginationDirection, onDone: MNAction) {
        val onLoaded = MNConsumer<Event> { instance ->
            showInstance(instance)
            MNCallback.safeInvoke(onInstanceIndexChanged, instance.instanceIndex)
            onDone.run()
        }
        val onError = MNConsumer<Any> { error ->
            ToastUtil.showError(error as com.syrino.android.app.network.CommandError)
            onDone.run()
        }
        if (direction == PaginationDirection.PREVIOUS) card.event.fetchPreviousInstance(this, onLoaded, onError)
        else card.event.fetchNextInstance(this, onLoaded, onError)
    }

    private fun showInstance(instance: Event) {
        card.event = instance
        paginationModel.setTitle(MNString.fromString(instance.eventStart.toLocalDate().toString())).markDirty()
    }

    /** The answer whose members the list shows. */
    var rsvpType: com.syrino.android.features.events.api.RsvpResponse = com.syrino.android.features.events.api.RsvpResponse.YES

    /** The index of the instance the list shows. */
    var instanceIndex: Int = 0
        private set

    fun updateInstance(index: Int) {
        instanceIndex = index
    }

    /** Shows the answers of the instance now set. */
    fun refreshList() = showInstance(card.event)
}
