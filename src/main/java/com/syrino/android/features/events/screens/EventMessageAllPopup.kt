/*
 * A popup whose factories store the event card and its flags in the arguments. onSetupComponents
 * reads them back to pick the title and the footer button's action. In delete mode, the button
 * shows a loading dialog and asks the card to delete itself, passing the single-instance flag.
 * Otherwise it dismisses the popup and opens the message composer for the attendees.
 */
package com.syrino.android.features.events.screens

import android.os.Bundle
import app.events.ErrorDialogConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * A popup about messaging an event's attendees, for one instance or all of them. Made for a
 * delete, it tells that the attendees hear of it and deletes the event on confirm.
 */
class EventMessageAllPopup : FullComponentFragment(), DisableSpaceContext {
    override fun isPopupNavigation() = true

    override fun onSetupComponents() {
        // The non-null cast throws if the arguments hold no card, so the popup must be built by
        // one of the factories.
        @Suppress("DEPRECATION") val card = arguments?.getSerializable("card") as EventCard
        // A missing flag reads as false.
        val singleInstance = arguments?.getBoolean("singleInstance") == true
        val forDelete = arguments?.getBoolean("forDelete") == true
        TitleComponent(TitleModel.createFor(this).setTitle(
            if (forDelete) R.string.dialog_delete_event_notify_title else R.string.action_message_attendees
        )).attachToFragment(this)
        // The button takes its theme from the card's space.
        addFooterComponent(LegacyButtonComponent(LegacyButtonModel()
            .setTitle(if (forDelete) R.string.delete else R.string.action_message_attendees)
            .setThemeContext(card.event.spaceTag)
            .setOnClickHandler {
                if (forDelete) {
                    LoadingDialog.showDark()
                    // On success, the loading dialog closes before the toast and the success
                    // callback run. Failures go to the error dialog consumer.
                    card.delete(this, singleInstance, MNAction {
                        LoadingDialog.close()
                        ToastUtil.showNeutral(R.string.success_post_deleted)
                        handleDataSuccess(card)
                    }, ErrorDialogConsumer(12))
                } else {
                    dismiss()
                    // Only the first selected filter reaches the composer. For example, [YES,
                    // MAYBE] messages those who answered YES, and no filters means NONE.
                    @Suppress("DEPRECATION", "UNCHECKED_CAST") val filters = arguments?.getSerializable("selectedFilters") as ArrayList<RsvpResponse>?
                    FragmentNavigator.showRsvpMessageComposer(card, filters?.firstOrNull() ?: RsvpResponse.NONE)
                }
            }).setStyle(LegacyButtonStyle.FILL_SPACE))
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(card: EventCard, singleInstance: Boolean = false): EventMessageAllPopup = popup(card, singleInstance, false)

        @JvmStatic
        @JvmOverloads
        fun createForDelete(card: EventCard, singleInstance: Boolean = false): EventMessageAllPopup = popup(card, singleInstance, true)

        /** Messages the attendees who answered one of [selectedFilters]. */
        @JvmStatic
        fun create(card: EventCard, singleInstance: Boolean = false, selectedFilters: ArrayList<RsvpResponse>): EventMessageAllPopup =
            popup(card, singleInstance, false).apply { requireArguments().putSerializable("selectedFilters", selectedFilters) }

        /**
         * The arguments bundle is set here, and the filtered create relies on it when it calls
         * requireArguments to add the filters.
         */
        private fun popup(card: EventCard, singleInstance: Boolean, forDelete: Boolean) = EventMessageAllPopup().apply {
            arguments = Bundle().apply {
                putSerializable("card", card)
                putBoolean("singleInstance", singleInstance)
                putBoolean("forDelete", forDelete)
            }
        }
    }
}
