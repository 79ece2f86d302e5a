/*
 * Checks the text component built from a TextModel and shown through showOnMainScreen. It covers
 * HTML text turned into a link span that reports its target, plain text left exactly as given, a
 * bullet given as text or as an icon, the coachmark's pulsator, and the busy spinner. The second
 * test then changes the same model, calls markDirty, and reads the same views again.
 */
package com.syrino.android.ui.components

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.showOnMainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.bclogic.pulsator4droid.library.PulsatorLayout

@RunWith(RobolectricTestRunner::class)
class TextComponentTest {
    private fun show(model: TextModel) =
        showOnMainScreen { activity, parent -> TextComponent(model).createView(activity.layoutInflater, parent) }

    @Test
    fun htmlTextWithBulletAndCoachmarkAndTappableLinks() {
        val links = mutableListOf<LinkInfo>()
        val model = TextModel().apply {
            // With isHtmlText set, the anchor becomes the word with a clickable span, so the body
            // reads as the plain sentence.
            text = MNString.fromString("Read the <a href=\"https://example.com/rules\">rules</a>")
            isHtmlText = true
            bulletText = MNString.fromString("1.")
            hasCoachmark = true
            onLinkClicked = { links.add(it) }
        }
        val view = show(model)
        val body = view.requireViewById<TextView>(R.id.body)

        assertEquals("Read the rules", body.text.toString())
        (body.text as Spanned).getSpans(0, body.text.length, ClickableSpan::class.java).single().onClick(body)
        assertEquals(listOf(LinkInfo("https://example.com/rules")), links)
        assertEquals("1.", view.requireViewById<TextView>(R.id.textBullet).text.toString())
        assertTrue(view.requireViewById<PulsatorLayout>(R.id.pulsator).isStarted)
    }

    @Test
    fun plainTextAndItsSpinnerAndRemovedBulletAndCoachmark() {
        var taps = 0
        val model = TextModel().apply {
            // isHtmlText is left unset, so the markup stays in the body as literal characters.
            text = MNString.fromString("<b>not bold</b>")
            bulletIconResId = R.drawable.ic_link
            hasCoachmark = true
            onClickHandler = { taps++ }
        }
        val view = show(model)
        val body = view.requireViewById<TextView>(R.id.body)
        assertEquals("<b>not bold</b>", body.text.toString())
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.iconBullet).visibility)
        body.performClick()
        assertEquals(1, taps)

        model.markBusy()
        // While busy, the body is GONE rather than INVISIBLE, and the spinner is shown in its
        // place.
        assertEquals(View.GONE, body.visibility)
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.spinner).visibility)
        model.markIdle()
        assertEquals(View.VISIBLE, body.visibility)

        model.bulletIconResId = null
        model.hasCoachmark = false
        // Both fields change before a single markDirty; with no icon and no bullet text left, the
        // whole bullet layout is hidden and the pulsator stops.
        model.markDirty()
        assertEquals(View.GONE, view.requireViewById<View>(R.id.bulletLayout).visibility)
        assertTrue(!view.requireViewById<PulsatorLayout>(R.id.pulsator).isStarted)
    }
}
