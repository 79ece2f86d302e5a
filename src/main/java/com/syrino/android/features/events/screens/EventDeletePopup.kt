/*
 * Builds a popup that asks the user to confirm deleting an event. `create` stores the card in the
 * fragment arguments and sets the success callback that deletes the card. `card` and `event` are
 * loaded lazily from `EventDeleteSupplier`, so neither is read until `onSetupComponents` first
 * uses them. Setup adds a title, a message, bold dash-bulleted warning lines and a Delete button,
 * all chosen by whether the event is recurring and whether it is zoom-type.
 */
package com.syrino.android.features.events.screens

import android.os.Bundle

import app.tasks.EventDeleteSupplier
import com.syrino.android.R
import com.syrino.android.data.models.Event
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

import java.io.Serializable

/**
 * A [FullComponentFragment] popup that asks the user to confirm deleting an event
 */
class EventDeletePopup : FullComponentFragment(), DisableSpaceContext {
    companion object {
        /**
         * Reuses any existing arguments bundle and puts each map entry into it under its key, so
         * the card is stored under "card".
         */
        fun create(card: EventCard): EventDeletePopup {
            val popup = EventDeletePopup()
            val arguments = popup.arguments ?: Bundle()
            val args = linkedMapOf<String, Any>("card" to card)
            for ((key, value) in args) {
                // The cast throws a ClassCastException if the card is not `Serializable`.
                arguments.putSerializable(key, value as Serializable)
            }
            // This assignment is needed when the `?: Bundle()` branch made a new bundle, since
            // that bundle is not yet attached to the popup.
            popup.arguments = arguments
            // Delete hands the card here: the whole event is deleted, then its card leaves the
            // feeds (ActionDispatcher 18).
            popup.onDataSuccess = com.syrino.android.app.callbacks.MNConsumer { deleted ->
                (deleted as EventCard).delete(com.syrino.android.app.navigation.FragmentNavigator.subscriptionHandler, false,
                    app.deferred.ActionDispatcher(deleted, com.syrino.android.app.callbacks.MNAction {
                        // The neutral success toast runs only through the action given to
                        // `ActionDispatcher`; failures are handed to `ErrorDialogConsumer`.
                        com.syrino.android.models.utils.ToastUtil.showNeutral(R.string.success_post_deleted)
                    }, 18), app.events.ErrorDialogConsumer(29))
            }
            return popup
        }
    }

    /**
     * `lazyCard` is a public field and `card` delegates to it, so both read the same single
     * supplier result. Being lazy, the supplier is not invoked while the fragment is being
     * constructed.
     */
    @JvmField val lazyCard: Lazy<EventCard> = lazy { EventDeleteSupplier(this, 0).invoke() as EventCard }
    private val card: EventCard by lazyCard
    /**
     * Loaded by its own lazy supplier call with index 1, separate from the card loaded with index
     * 0.
     */
    private val event by lazy { EventDeleteSupplier(this, 1).invoke() as Event }

    /**
     * Built at construction, and its colour style depends on the current dark or light theme; the
     * title text is added later in setup.
     */
    private val titleModel = TitleModel.createFor(this)
        .setCornerStyle(1)
        .setColorStyle(
            ifDarkLight(TitleColorStyle.DEFAULT_LIGHT, TitleColorStyle.DEFAULT)
        )

    override fun isPopupNavigation() = true

    override fun onSetupComponents() {
        // A zoom-type event that is not recurring gets the one-time title. Any other event, such
        // as a recurring zoom-type event, gets the one-event title.
        val title = resolveString(if (event.isZoomType && !event.isRecurring) R.string.dialog_delete_one_time_event_title else R.string.dialog_delete_one_event_title)
        titleModel.setTitle(title)

        TitleComponent(titleModel).attachToFragment(this)

        // Uses the same condition as the title, so the title and the message always describe the
        // same case.
        val body: MNString = resolveString(
            if (event.isZoomType && !event.isRecurring) R.string.dialog_delete_one_time_event_message
            else R.string.dialog_delete_one_event_message
        ).toMNString()

        addBodyComponent(
            TextComponent(
                TextModel().apply {
                    text = body
                    styleResourceId = R.style.MNTextStyle_Normal
                    color = ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor)
                }
            ).apply {
                withTopMarginRes(R.dimen.space_14)
                withHorizontalMarginsRes(R.dimen.margin1)
                withBottomMarginRes(R.dimen.space_1)
            }
        )

        val labels = mutableListOf<String>()

        // The recurring zoom-type case must be tested first, since the plain `isRecurring` branch
        // below would also match it. That case gives three lines, with the subtype line between
        // the two generic lines.
        if (event.isRecurring && event.isZoomType) {
            labels.add(resolveString(R.string.dialog_will_delete_following_recurring))
            labels.add(resolveString(R.string.app_single_line_event_info_format, event.getZoomSubtype(true)))
            labels.add(resolveString(R.string.dialog_will_delete_following_generic))
        } else if (event.isRecurring) {
            labels.add(resolveString(R.string.dialog_will_delete_following_recurring))
            labels.add(resolveString(R.string.dialog_will_delete_following_generic))
        } else {
            // A non-recurring event gets its subtype line and a line naming its space tag.
            labels.add(resolveString(R.string.app_single_line_event_info_format, event.getZoomSubtype()))
            labels.add(resolveString(R.string.dialog_will_delete_event, event.spaceTag.name))
        }

        labels.forEach { label ->
            if (label.isNotBlank())
                addBodyComponent(
                    TextComponent(
                        TextModel().apply {
                            text = MNString.fromString(label)
                            styleResourceId = R.style.MNTextStyle_Bold
                            color = ifDarkLight(MNColor.color_17, MNColor.textWarningColor)
                            bulletText = MNString.fromStringRes(R.string.icon_dash)
                        }
                    ).withHorizontalMarginsRes(R.dimen.margin1)
                )
        }

        // The button takes its theme from the card's own event rather than from `event`. Its click
        // passes the card to `handleDataSuccess`.
        addFooterComponent(
            LegacyButtonComponent(
                LegacyButtonModel()
                .setTitle(R.string.delete)
                .setThemeContext(card.event.spaceTag)
                .setOnClickHandler { handleDataSuccess(card) }
            )
                .setStyle(LegacyButtonStyle.FILL_SPACE)
                .withHorizontalMarginsRes(R.dimen.margin1)
                .withBottomMarginRes(R.dimen.margin_action_on_bubble)
        )
    }
}
