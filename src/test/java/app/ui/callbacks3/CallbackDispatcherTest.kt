/*
 * Walks the signed-out onboarding flow to its category step and checks two things. Selecting
 * categories toggles the last button between Skip and Next. CallbackDispatcher, feeding
 * CommandErrors to the social sign-in model, either resets quietly or shows a dialog.
 * openCategoryStep signs out with member 0, starts the activity, lets 3 s pass for the splash and
 * taps into network creation. signBackIn restores member 1 and clears every category selection
 * kept on the shared ExternalOnboarding registration.
 */
package app.ui.callbacks3

import android.os.Looper
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.authentication.social.facebook.ExternalFacebookAuthFragmentModel
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    @After
    fun signBackIn() {
        LocalServer.signedInMemberId = 1
        ExternalOnboarding.networkRegistration.creatorCategories.forEach { it.isSelected = false }
    }

    /**
     * Must run before any assertion on onboarding, since member 0 has to be set before the
     * activity starts.
     */
    private fun openCategoryStep() = run {
        LocalServer.signedInMemberId = 0
        Screen.start().also {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
            Screen.tap(it, "Create your own network")
        }
    }

    @Test
    fun pickingACategoryTurnsSkipIntoNext() {
        val activity = openCategoryStep()
        // The fetched categories are listed under their label (ExternalCategoryLoader, kind 1).
        assertEquals(listOf("Pick a category", "What will your network be about?", "Pick a category") +
            LocalServer.creatorCategories + "Skip", Screen.texts(activity))
        // Selecting Education turns the last button into Next; tapping it again unselects it and
        // brings Skip back.
        Screen.tap(activity, "Education")
        assertEquals("Next", Screen.texts(activity).last())
        Screen.tap(activity, "Education")
        assertEquals("Skip", Screen.texts(activity).last())
        Screen.tap(activity, "Fitness")
        // With Fitness selected, Next moves to the naming step, which shows only its title and
        // Next.
        Screen.tap(activity, "Next")
        assertEquals(listOf("Name your network", "Next"), Screen.texts(activity))
    }

    @Test
    fun facebookErrorsGoBackAndShowAllButACancel() {
        val activity = openCategoryStep()
        Screen.tap(activity, "Skip")
        val model = ExternalFacebookAuthFragmentModel(activity)
        model.authorizationPending = true
        // A canceled-operation error clears the pending flag and shows no dialog.
        CallbackDispatcher(model, 99).accept(CommandError(ErrorCode.CANCELED_OPERATION.status, "canceled"))
        Screen.idle()
        assertFalse(model.authorizationPending)
        assertNull(Screen.dialog())
        // Back from naming the network to its category.
        assertEquals("Skip", Screen.texts(activity).last())
        Screen.tap(activity, "Skip")
        // Any other error, here status 500, shows a dialog.
        CallbackDispatcher(ExternalFacebookAuthFragmentModel(activity), 99).accept(CommandError(500, "Facebook is down"))
        Screen.idle()
        assertNotNull(Screen.dialog())
    }
}
