/*
 * Checks several cases of the indexed ResultConsumer: a fatal error with a relaunch, a sign-in
 * link, and updates to the indicators and the current space. Each test feeds a value to one index
 * and checks the screen, the repository or the space flow. Shared values it changes are put back
 * right after their checks.
 */
package app.ui

import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.testing.Screen
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.data.json.ListData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ResultConsumerTest {
    @Test
    fun fatalErrorClosesLoadingAndOffersARelaunch() {
        val activity = Screen.start()
        LoadingDialog.showDark()
        // A blank message closes the loading dialog and shows the generic restart text together
        // with a Relaunch button.
        ResultConsumer(5).accept(" ")
        Screen.idle()
        assertNull(Screen.dialog())
        assertTrue(Screen.texts(activity).containsAll(listOf("Something went wrong. Please restart the app.", "Relaunch")))
        // A message that is not blank is shown as it is.
        ResultConsumer(5).accept("Your session ended")
        Screen.idle()
        assertTrue("Your session ended" in Screen.texts(activity))
        Screen.tap(activity, "Relaunch")
        // Relaunch finishes this activity and starts a new MainActivity.
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun signInLinkStartsTheNetworkSearch() {
        val activity = Screen.start()
        // Index 0 opens the network search; the text model's content doesn't matter here.
        ResultConsumer(0).accept(com.syrino.android.ui.components.text.TextModel())
        Screen.idle()
        assertTrue(Screen.texts(activity).toString(), (1..10).any { Screen.texts(activity).any { it.startsWith("Syrino Runners") } })
    }

    @Test
    fun indicatorsCurrentSpaceAndFeedActivity() {
        Screen.start()
        // The old count is kept so it can be restored once the check is done.
        val switchCount = IndicatorsRepository.switchNetworkIndicatorCount
        ResultConsumer(9).accept(ListData(listOf("Hiking club", "Chess club")))
        // Index 9 sets the count to the list's size: two names give 2.
        assertEquals(2, IndicatorsRepository.switchNetworkIndicatorCount)
        IndicatorsRepository.switchNetworkIndicatorCount = switchCount

        val current = com.syrino.android.app.models.spaces.api.Space()
        ResultConsumer(12).accept(current)
        assertSame(current, Spaces.currentSpaceFlow.value)
        // Clears the current space so other tests don't inherit it.
        Spaces.currentSpaceFlow.value = null

        val space = OwnableSpace.get(10)

        // The first check counts every post of the space as new; the next one only those made since.
        ResultConsumer(18).accept(space)
        Screen.idle()
        // At least 2 new posts are expected for space 10 on the first check.
        assertTrue((IndicatorsRepository.spaceActivityCounts[10L] ?: 0) >= 2)
        ResultConsumer(18).accept(space)
        Screen.idle()
        // remove both checks that the second count is 0 and clears the entry for later tests.
        assertEquals(0, IndicatorsRepository.spaceActivityCounts.remove(10L))
    }
}
