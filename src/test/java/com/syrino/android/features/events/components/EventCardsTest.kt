/*
 * Checks two event views. The events screen, opened by a menu action as member 2, must show
 * titles, the answer, a series label and a time text, and tapping an external event must fire a
 * view intent. MiniEventCardComponent is rendered directly, and its semantics texts are read in
 * order.
 */
package com.syrino.android.features.events.components

import android.content.Intent
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.menu.MenuActionRunner
import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.components.minieventcard.MiniEventCardComponent
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import com.syrino.android.ui.showOnMainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.ZoneId
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class EventCardsTest {
    @Test
    fun eventsScreenShowsDateTitleAndAnswerAndTappingACardOpensItsEvent() {
        val activity = Screen.start()
        AppSession.synchronize()
        // The member is switched after the session sync, and finally restores member 1 even if an
        // assertion fails.
        LocalServer.signedInMemberId = 2
        try {
            MenuActionRunner(26).run()
            val texts = Screen.texts(activity)
            assertTrue(texts.toString(), texts.containsAll(listOf("Monthly book talk", "Spring hike", "Going")))
            // The book talk is a Zoom series; the hike an external event, dated with "at".
            assertTrue(texts.toString(), texts.contains("Zoom meeting series"))
            // Either ending is accepted, so the check holds whether or not the time carries a zone
            // suffix.
            assertTrue(texts.toString(), texts.any { it.endsWith(" at 9:00 AM UTC") || it.endsWith(" at 9:00 AM") })
            assertTrue(Screen.tap(activity, "Spring hike"))
            // Robolectric records started activities instead of launching them. The next recorded
            // one must be a view intent carrying the event's link.
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://trails.example/spring", opened.dataString)
        } finally {
            LocalServer.signedInMemberId = 1
        }
    }

    @Test
    fun miniCardShowsTheDateTileWithTheAnswerAndTheShortDateAndTitle() {
        val start = ZonedDateTime.of(2031, 4, 12, 9, 0, 0, 0, ZoneId.of("UTC"))
        val view = showOnMainScreen { activity, _ ->
            ComposeView(activity).apply { setContent { MiniEventCardComponent(start, RsvpResponse.MAYBE, true, "Spring hike") } }
        } as ComposeView
        Screen.idle()
        val nodes = view.semanticsNodes()
        val texts = nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") }
        // The texts must come in order: the month abbreviation and day on the tile, then the short
        // date with time and zone, then the title. The MAYBE answer appears only as a content
        // description.
        assertEquals(listOf("APR", "12", "Apr 12, 9:00 AM UTC", "Spring hike"), texts)
        assertTrue(nodes.any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Maybe") == true })
    }
}
