/*
 * Binds one event to a view-based list card: a square cropped image or a placeholder colored by
 * the space theme, a combined date-and-time line, an optional status badge, the title, an
 * event-type icon and label, and an optional space badge. onInitializeLayout does the setup that
 * does not depend on the event, such as backgrounds, badge styles and the more-menu click. It also
 * subscribes to the app event bus so that each emission calls reRender. onPopulateView reads the
 * current event from the model on every call and writes each view. Taps on the image and the more
 * menu go to callbacks on the model's event model.
 */
package com.syrino.android.features.events.components.eventlistcard

import android.view.View
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.BadgeStyle
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.databinding.ComponentEventListCardBinding
import com.syrino.android.extensions.formatSmartDateMedium
import com.syrino.android.extensions.formatStandardTime
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.models.utils.DisplayUtil
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class EventListCardComponent(model: EventListCardModel) :
    BaseComponent<EventListCardComponent, EventListCardModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentEventListCardBinding.bind(it) }
    /**
     * Resolved once, on first use, and passed as both width and height, so the image request is
     * always a square crop sized from em_x20.
     */
    private val imageSize by lazy { resolveDimen(R.dimen.em_x20).toInt() }

    override fun getLayoutResource() = R.layout.component_event_list_card

    /**
     * A getter rather than a stored value, so each read follows whatever event the model holds at
     * that moment.
     */
    private val event get() = model.eventModel.event

    override fun onInitializeLayout(view: View) {
        binding.root.paintBackground(ifDarkLight(R.color.almost_black, R.color.feed_background))
        val padding = resolveDimen(R.dimen.em_1_25)
        binding.repeatingEventIcon.setContentPadding(padding, padding, padding, padding)
        binding.statusBadge.setStyle(BadgeStyle.FILLED)
        binding.spaceBadge.setStyle(BadgeStyle.BORDER)

        binding.moreMenuIcon.setOnClickListener {
            // Passes the tapped view as well as the event; the safe call makes the tap do nothing
            // when no callback is set.
            model.eventModel.onEventMoreMenuAction?.invoke(event, it)
        }

        collectOnLifecycle(MBApplication.eventBus.subscribe()) {
            reRender()
        }
    }

    override fun onPopulateView(): Unit = with(binding) {
        // The thumbnail takes priority over the header. An event with both uses imageThumbnail,
        // one with only a header uses headerImageUrl, and one with neither gets an empty string,
        // which the blank check below sends to the placeholder branch.
        val eventImage = when {
            event.hasImageThumbnail -> event.imageThumbnail
            event.hasHeader -> event.headerImageUrl
            else -> ""
        }

        val isImageEmpty = eventImage.isBlank()
        val hasVideoThumbnail = event.hasVideoThumbnail

        if(!isImageEmpty) {
            // Removes any tint the placeholder branch may have left on this view before the real
            // image loads.
            imageView.clearColorFilter()
            imageView.load(
                ImgUtil.generateImagePath(eventImage, imageSize, imageSize, ImageScale.CROP),
                ifDarkLight(R.color.almost_white_portrait_placeholder, R.color.placeholder_rect_pink_blue_2)
            )

            imageView.setOnClickListener {
                model.eventModel.onEventEnterAction?.invoke(event)
            }

            imageIcon.run {
                if(hasVideoThumbnail) {
                    visible()
                    imageIcon.clearColorFilter()
                    imageIcon.setImageResource(R.drawable.ic_circle_filled_play)
                }

                else gone()
            }

            repeatingEventIcon.run {
                visible(event.isRecurring)
                paintBackground(ifDarkLight(R.color.lighter_grey_2, R.color.dark_grey))
                paint(ifDarkLight(R.color.grey_2, R.color.button_grey))
            }
        } else {
            // Placeholder receives a tint via code
            imageView.setOnClickListener { }
            // Both branches set the listener, drawable, icon and repeat-icon colors of the same
            // views, so a later populate keeps no image, action or tint from the other branch. The
            // empty listener above drops the enter action that the image branch sets.
            imageView.setImageDrawable(null)
            // Placeholder colors come from the owning space tag's override theme, not from the
            // dark/light pairs used when an image exists.
            imageView.paintBackground(model.eventModel.owningSpaceTag.overrideTheme.buttonColor)

            imageIcon.run {
                visible()
                imageIcon.setImageResource(R.drawable.event_placeholder_icon)
                paintColor(model.eventModel.owningSpaceTag.overrideTheme.iconOnButtonThemeColor)
            }

            repeatingEventIcon.run {
                visible(event.isRecurring)
                paintBackground(model.eventModel.owningSpaceTag.overrideTheme.fillButtonThemeSelectedColor)
                paintColor(model.eventModel.owningSpaceTag.overrideTheme.iconOnButtonThemeColor)
            }
        }

        dateTextview.run {
            setTextColor(event.eventDateDisplayColor)
            val at = resolveString(R.string.at)
            val date = event.eventStart.formatSmartDateMedium(context)
            val time = event.eventStart.formatStandardTime(viewContext, event.shouldShowTimezone())
            // Produces text of the form date, localized R.string.at, time. The time includes a
            // timezone only when shouldShowTimezone returns true.
            text = "$date $at $time"
        }

        val eventBadge = event.getEventBadge(BadgeSize.TINY)
        // The lambda's !! relies on the action running only when the condition passed here, a
        // non-null badge, holds.
        statusBadge.toggleVisibilityWithAction(
            eventBadge != null,
            { statusBadge.setBadgeModel(eventBadge!!) }
        )

        titleTextview.setTextAsHtml(model.eventModel.postTitle)

        eventTypeIcon.run {
            // An external custom type loads its remote icon with no tint. Internal types use a
            // local resource tinted with a theme-dependent grey.
            if(event.hasExternalEventCustomType) {
                eventTypeIcon.load(event.externalEventLinkIcon)
                eventTypeIcon.clearColorFilter()
            } else {
                eventTypeIcon.setImageResource(event.getInternalEventIcon())
                eventTypeIcon.paint(ifDarkLight(R.color.grey_2, R.color.grey_4))
            }
        }
        eventTypeText.text = event.getEventLinkName()

        val owningSpaceTag = model.eventModel.owningSpaceTag
        // An empty space tag hides the badge. Otherwise the badge is built from the tag, and a tap
        // goes to DisplayUtil.onTagClick with that same tag.
        if (owningSpaceTag.isNotEmpty()) {
            spaceBadge.visible(true)
            spaceBadge.setBadgeModel(BadgeModel.createFromTag(owningSpaceTag))
            spaceBadge.setOnClickListener {
                DisplayUtil.onTagClick(owningSpaceTag)
            }
        } else {
            spaceBadge.visible(false)
        }
    }

    /**
     * Left empty because all view state is written in onPopulateView.
     */
    override fun onRenderLayout() {}
}
