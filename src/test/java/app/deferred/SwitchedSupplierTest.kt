/*
 * Drives a switched supplier through three kinds, with the activity started and the session
 * synchronized before each test. Kind 28 opens the report flow for a comment and files the report
 * under the post's space. Kind 24 lists week-start dates for a streak calendar. Kind 99 asks the
 * server for an event's export and opens it as a calendar insert.
 */
package app.deferred

import android.content.Intent
import android.provider.CalendarContract
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.profile.components.StreakCalendarModel
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.ZoneOffset
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class SwitchedSupplierTest {
    private lateinit var activity: com.syrino.android.contexts.MainActivity

    @Before
    fun start() {
        activity = Screen.start()
        AppSession.synchronize()
    }

    /**
     * The comment's author is member 3, and its post sits in space 10: the two ids the report must
     * carry.
     */
    private fun comment() = Comment(77, PostCard(5, "discussion", "Hello", Person(2, "Blake", "Rivera"),
        Tag(10, MNString.fromString("Book Club"), "circle", SpacePrivacy.PUBLIC, true, true, false, false, true, false)),
        Person(3, "Casey", "Nguyen"), "Nice")

    @Test
    fun commentReportNamesThePostsSpace() {
        SwitchedSupplier(comment(), 28).invoke()
        // The report row is labelled with the commenter's first name.
        Screen.tap(activity, "Report Casey")
        Screen.tap(activity, "Something else")
        val report = LocalServer.reports.removeAt(LocalServer.reports.lastIndex)
        // The report targets the commenter rather than the post's author, and it names the post's
        // space.
        assertEquals(listOf(3L, 10L), listOf(report.targetId, report.spaceId))
    }

    @Test
    fun streakWeeksRunBackAddingMonthEnds() {
        // Wednesday 2026-04-01: its week starts Sunday 2026-03-29, so it spans two months.
        val model = StreakCalendarModel(ZonedDateTime.of(2026, 4, 1, 9, 0, 0, 0, ZoneOffset.UTC), 3)
        @Suppress("UNCHECKED_CAST")
        val dates = (SwitchedSupplier(model, 24).invoke() as List<ZonedDateTime>).map { it.toLocalDate().toString() }
        // Each earlier week start is seven days back. Because the first week runs into the next
        // month, that month's last day follows the first start, so three weeks yield four dates.
        assertEquals(listOf("2026-03-29", "2026-04-30", "2026-03-22", "2026-03-15"), dates)
    }

    @Test
    fun addToCalendarOpensTheEntryTheServerExports() {
        SwitchedSupplier(Event(20), 99).invoke()
        Screen.idle()
        // The supplier starts an insert intent whose title is the one the local server exports for
        // event 20.
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, intent.action)
        assertEquals("Monthly book talk", intent.getStringExtra(CalendarContract.Events.TITLE))
    }
}
