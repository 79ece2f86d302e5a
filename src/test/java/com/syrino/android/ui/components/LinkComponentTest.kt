/*
 * Checks the link row component by building it from a LinkModel and handing it to
 * showOnMainScreen, which adds it to the main activity's container and runs the main looper so the
 * row is laid out. Child views are then read by id. The tests cover the texts and icons shown,
 * where the title and subtitle sit against the padding dimension and the icons, the busy spinner,
 * the avatar taking the left icon's place, and whether a tap reaches onClickHandler.
 */
package com.syrino.android.ui.components

import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.showOnMainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LinkComponentTest {
    /**
     * Returns the row only after layout, so the top, bottom, left and right values checked below
     * are already set.
     */
    private fun show(model: LinkModel): View =
        showOnMainScreen { activity, parent -> LinkComponent(model).createView(activity.layoutInflater, parent) }

    @Test
    fun rowShowsTitleSubtitleAndIconAndTapRunsItsAction() {
        var taps = 0
        // Both icons are set, so the title has to fit between the left image and the right icon,
        // which the bounds checks rely on.
        val model = LinkModel().setTitle("Notifications").setSubtitle("On").setLeftIconSettings().setRightIconChevronForward()
        model.onClickHandler = { taps++ }
        val row = show(model)

        val title = row.requireViewById<TextView>(R.id.titleText)
        val subtitle = row.requireViewById<TextView>(R.id.subtitleText)
        assertEquals("Notifications", title.text.toString())
        assertEquals("On", subtitle.text.toString())
        assertEquals(View.VISIBLE, row.requireViewById<View>(R.id.leftImage).visibility)
        assertEquals(View.VISIBLE, row.requireViewById<View>(R.id.rightIcon).visibility)

        // The title sits at least half the vertical padding from the top, with the subtitle under it.
        val padding = row.resources.getDimensionPixelSize(R.dimen.component_link_vertical_padding)
        // The accepted range runs from half the padding up to, but not including, the padding plus
        // the title's height; with 16 px padding and a 20 px title, any top from 8 through 35
        // passes.
        assertTrue(title.top in padding / 2 until padding + title.height)
        // The subtitle starts no higher than the title ends, so in the stacked layout the two
        // never overlap.
        assertTrue(title.bottom <= subtitle.top)
        assertTrue(title.left >= row.requireViewById<View>(R.id.leftImage).right)
        assertTrue(title.right <= row.requireViewById<View>(R.id.rightIcon).left)

        // The click goes to the row itself, not to a child, and must reach the handler exactly
        // once.
        row.performClick()
        assertEquals(1, taps)
    }

    @Test
    fun subtitleOnTheRightSitsBesideTheTitle() {
        val model = LinkModel().setTitle("Plan").setSubtitle("Free").setSubtitleAligment(LinkModel.SubtitleAlignment.RIGHT)
        val row = show(model)
        val title = row.requireViewById<TextView>(R.id.titleText)
        val subtitle = row.requireViewById<TextView>(R.id.subtitleText)
        val padding = row.resources.getDimensionPixelSize(R.dimen.component_link_vertical_padding)
        // Side by side, the title meets the top padding exactly and the subtitle meets the bottom
        // padding exactly, unlike the looser range allowed for the stacked layout.
        assertEquals(padding, title.top)
        assertEquals(row.height - padding, subtitle.bottom)
    }

    @Test
    fun busyRowShowsTheSpinnerInPlaceOfTheRightIcon() {
        val model = LinkModel().setTitle("Load more").setRightIconChevronForward()
        val row = show(model)
        // The busy mark comes after the row is shown, so the row has to follow the model without
        // being rebuilt.
        model.markBusy()
        assertEquals(View.VISIBLE, row.requireViewById<View>(R.id.spinner).visibility)
        // INVISIBLE keeps the right icon's space while the spinner shows; once idle, the spinner
        // goes GONE instead.
        assertEquals(View.INVISIBLE, row.requireViewById<View>(R.id.rightIcon).visibility)

        model.markIdle()
        assertEquals(View.GONE, row.requireViewById<View>(R.id.spinner).visibility)
        assertEquals(View.VISIBLE, row.requireViewById<View>(R.id.rightIcon).visibility)
    }

    @Test
    fun avatarAndIconReplaceEachOtherAndDisabledRowsIgnoreTaps() {
        var taps = 0
        // The avatar URL is set after the person icon, and the model keeps only the avatar, as the
        // next assertion checks.
        val model = LinkModel().setTitle("Ada").setLeftIconPerson().setLeftAvatarUrl("https://example.com/ada.png")
        model.onClickHandler = { taps++ }
        assertTrue(model.hasLeftAvatar() && !model.hasLeftIcon())
        // markDisabled is called inside the show argument, so it returns the model and the row is
        // built already disabled.
        val row = show(model.markDisabled())

        // The avatar's URL ends up as the left image's content description, which is how the test
        // sees which source was chosen.
        assertEquals("https://example.com/ada.png", row.requireViewById<View>(R.id.leftImage).contentDescription)
        row.performClick()
        assertEquals(0, taps)
    }
}
