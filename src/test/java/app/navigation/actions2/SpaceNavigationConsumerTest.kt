/*
 * Checks how SpaceNavigationConsumer routes a space. A space that is already shown switches its
 * tab in place, a segment opens a contextual feed, a gated space shows its about page, and any
 * other kind of space reports an error. Tests reach the drawer's space row by taps, then call the
 * consumer directly with a target feature and optional arguments. Every check reads the tab
 * container found inside MainFragment.
 */
package app.navigation.actions2

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.commands.NavigateToDiscovery
import com.syrino.android.app.navigation.commands.sendNavigationCommand
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpaceNavigationConsumerTest {
    /**
     * Looks up the container again on each call, from the first MainFragment's tabContent slot, so
     * no stale reference is reused after navigation.
     */
    private fun container(activity: MainActivity): MainContainerFragment {
        val main = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().first()
        return main.childFragmentManager.findFragmentById(R.id.tabContent) as MainContainerFragment
    }

    /**
     * The Menu tap is not asserted; only reaching the Book Club row is.
     */
    private fun openBookClub(activity: MainActivity) {
        Screen.tap(activity, "Menu")
        assertTrue(Screen.tap(activity, "Book Club"))
    }

    @Test
    fun drawerSpaceRowOpensTheSpaceThenTabsSwitchInPlace() {
        val activity = Screen.start()
        openBookClub(activity)
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Book Club", "Feed", "Events", "Member list", "Meeting moved to Thursday")))
        // The screen is captured so that later checks can prove by identity that it was reused and
        // not replaced.
        val space = container(activity).currentChildFragment as SolmeBexFragment
        // Already shown: the events tab opens in the same screen, its list type applied before success.
        var succeeded = 0
        // The error callback rethrows, so any failure fails the test. "past" is the list type the
        // events tab must receive.
        SpaceNavigationConsumer({ succeeded++ }, { throw it }, container(activity), OwnableSpaceFeature.EVENTS,
            null, "past", null, null, null).accept(SolmeBex.get(10))
        Screen.idle()
        assertTrue(container(activity).currentChildFragment === space)
        val events = space.childFragmentManager.findFragmentById(R.id.space_tab_content) as EventsFragment
        // Both the list type and a single success call are checked after the idle, which lets the
        // tab transaction finish.
        assertEquals("past", events.selectedChild)
        assertEquals(1, succeeded)
    }

    @Test
    fun aDisabledFeatureWarnsAndStillSucceeds() {
        val activity = Screen.start()
        openBookClub(activity)
        var succeeded = false
        // A feature that is disabled still counts as a success, and the user is only warned.
        NavigateToDiscovery(10) { succeeded = true }.sendNavigationCommand()
        Screen.idle()
        assertTrue(succeeded)
        assertTrue(Screen.texts(activity).contains("Discovery is not enabled in this space"))
    }

    @Test
    fun segmentsGatedSpacesAndOtherSpacesTakeTheirOwnWays() {
        val activity = Screen.start()
        val container = container(activity)
        val errors = mutableListOf<CommandError>()
        // A local function builds a new consumer for each case, so every accept starts from the
        // same arguments.
        fun consumer() = SpaceNavigationConsumer({}, { errors.add(it) }, container, OwnableSpaceFeature.FEED,
            null, null, null, null, null)
        consumer().accept(Segment(5, "Runners"))
        Screen.idle()
        assertTrue(container.currentChildFragment is ContextualFeedFragment)
        assertTrue(Screen.texts(activity).contains("Runners"))
        // Only the gated flag differs from an ordinary space here, and that flag is what sends it
        // to the about page.
        consumer().accept(SolmeBex(11, "Hiking", "circle", false, false, false, false, null).apply { isAccessGated = true })
        Screen.idle()
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("About Hiking"))
        // No idle is needed, because the error is counted at once: exactly one across all three
        // cases.
        consumer().accept(Network.current())
        assertEquals(1, errors.size)
    }
}
