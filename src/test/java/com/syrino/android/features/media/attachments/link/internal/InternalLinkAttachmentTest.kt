/*
 * Renders the default and small internal link cards on the main screen from one
 * InternalLinkAttachmentModel. It checks that both bind the title, description, thumbnail URL and
 * space badge, and that both run the model's click and remove actions. A model built with no
 * actions and a null space is expected to hide the remove button and leave the badge empty.
 */
package com.syrino.android.features.media.attachments.link.internal

import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.models.Tag
import com.syrino.android.ui.showOnMainScreen
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.RoundedThumbnailView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InternalLinkAttachmentTest {
    /**
     * Its name "Book Club" is the text the badge is expected to show.
     */
    private val space = Tag(10, MNString.fromString("Book Club"), "circle", SpacePrivacy.PUBLIC, true, true, false, false, true, true)

    @Test
    fun defaultAndSmallCardsShowTheLinkAndRunTheirActions() {
        // The lambdas below increment these captured counters, so each card adds one to each and
        // two cards give 2 and 2.
        var taps = 0
        var removals = 0
        val model = InternalLinkAttachmentModel(
            "Reading list", "Ten books for the summer", "https://example.com/list.png", space,
            onClickAction = { taps++ }, onRemoveAction = MNAction { removals++ }
        )
        val cards = listOf(
            showOnMainScreen { activity, parent -> InternalLinkAttachmentDefaultComponent(model).createView(activity.layoutInflater, parent) },
            showOnMainScreen { activity, parent -> InternalLinkAttachmentSmallComponent(model).createView(activity.layoutInflater, parent) }
        )
        for (card in cards) {
            assertEquals("Reading list", card.requireViewById<TextView>(R.id.linkTitle).text.toString())
            assertEquals("Ten books for the summer", card.requireViewById<TextView>(R.id.linkDescription).text.toString())
            assertEquals("https://example.com/list.png", card.requireViewById<RoundedThumbnailView>(R.id.linkThumbnail).thumbnailUrl)
            assertEquals("Book Club", card.requireViewById<BadgeView>(R.id.linkBadge).text.toString())
            val remove = card.requireViewById<View>(R.id.linkRemoveButton)
            assertEquals(View.VISIBLE, remove.visibility)
            remove.performClick()
            // The click goes to the card's root view, so it checks the tap action separately from
            // the remove button.
            card.performClick()
        }
        assertEquals(2, taps)
        assertEquals(2, removals)
    }

    @Test
    fun aLinkThatCannotBeRemovedHidesItsRemoveButton() {
        // Built with only the texts and a null space, and no actions passed.
        val model = InternalLinkAttachmentModel("Reading list", "", "", null)
        val card = showOnMainScreen { activity, parent -> InternalLinkAttachmentDefaultComponent(model).createView(activity.layoutInflater, parent) }
        assertEquals(View.GONE, card.requireViewById<View>(R.id.linkRemoveButton).visibility)
        // With no space, the badge keeps its empty text.
        assertEquals("", card.requireViewById<BadgeView>(R.id.linkBadge).text.toString())
    }
}
