/*
 * Follows how the onboarding container swaps the job that collects the current strategy's screens.
 * The test starts with member id 0 so the launch strategy runs. Sign in then begins a second
 * strategy whose job replaces the first. Going back from its first screen ends that strategy, and
 * a fresh job follows the launch strategy again. signBackIn restores member 1 afterwards.
 */
package app.actions

import android.os.Looper
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StrategyCollectorsTest {
    @After
    fun signBackIn() {
        LocalServer.signedInMemberId = 1
    }

    @Test
    fun newStrategyCancelsTheOldCollectionAndTheOneBeforeIsFollowedAgainWhenItEnds() {
        LocalServer.signedInMemberId = 0
        val activity = Screen.start()
        // Advances the main looper by three seconds so the launch strategy's screens have shown
        // before the container is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        // single fails the test unless exactly one container is attached.
        val container = activity.supportFragmentManager.fragments.filterIsInstance<ExternalOnboardingContainerFragment>().single()
        val launchJob = container.strategyJob!!
        // Sign in begins a strategy of its own: its screen shows, the launch strategy's collection ends.
        Screen.tap(activity, "Sign in")
        assertEquals(listOf("Find your networks", "Forgot password", "Back", "Next"), Screen.texts(activity))
        assertTrue(launchJob.isCancelled)
        val signInJob = container.strategyJob!!
        // Going back from its first screen ends it: the chooser shows once, and the launch strategy's
        // next screen shows through the container again.
        val entries = activity.supportFragmentManager.backStackEntryCount
        ExternalOnboarding.navigator.goBack()
        assertTrue("Skip" in Screen.texts(activity))
        // Going back pops exactly one back stack entry rather than unwinding the whole sign-in
        // flow.
        assertEquals(entries - 1, activity.supportFragmentManager.backStackEntryCount)
        assertTrue(signInJob.isCancelled)
        // The job that follows the launch strategy again is a new one, not the ended sign-in job.
        assertNotSame(signInJob, container.strategyJob)
        ExternalOnboarding.navigator.currentStrategy.goForward()
        assertTrue(Screen.texts(activity).toString(), (1..10).any { Screen.texts(activity).any { it.startsWith("Syrino Runners") } })
    }
}
