/*
 * Checks deferred and profile-related actions against the started main activity. Cases are the
 * profile preview dialog's view-profile button, a DeferredAction that runs an MNAction after a
 * delay on the main looper, a DeferredAction that loads a profile by id in a coroutine scope, and
 * the profile tab with its edit button. start() launches a fresh activity before each test, so
 * FragmentNavigator and Screen read only that test's screens.
 */
package app.ui.callbacks2

import android.os.Looper
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.profile.screens.YourProfileFragment
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import com.syrino.android.testing.Screen
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeferredActionTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Screen.start()
    }

    @Test
    fun thePreviewDialogsViewProfileOpensTheMemberAtItsTargetAndCloses() {
        // Member 2 with custom field 1 as scroll target; both must reach the ProfileFragment the
        // button opens.
        val dialog = ProfilePreviewDialog.create(2, ProfileEditScrollTarget.CustomField(1))
        dialog.show()
        Screen.idle()
        assertTrue(Screen.texts(activity).containsAll(listOf("Blake Rivera", "View profile")))
        Screen.tap(activity, "View profile")
        val profile = FragmentNavigator.currentFragment as ProfileFragment
        assertEquals(2L, profile.personId)
        assertEquals(1L, (profile.scrollTarget as ProfileEditScrollTarget.CustomField).customFieldId)
        // The dialog closes once it has opened the profile.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun anActionRunsOnlyOnceItsDelayHasPassed() {
        var runs = 0
        DeferredAction(MNAction { runs++ }, 500L, 1).invoke()
        // After 400 of the 500 ms nothing has run; the next 100 ms reaches the delay and runs the
        // action exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(0, runs)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(1, runs)
    }

    @Test
    fun aProfileLoadShowsTheMemberAndAnUnknownOneAnError() {
        // Unconfined starts the coroutine on the calling thread, and idling then drains any
        // main-looper work it posted.
        DeferredAction(CoroutineScope(Dispatchers.Unconfined), 2L, 2).invoke()
        Screen.idle()
        assertEquals(2L, (FragmentNavigator.currentFragment as ProfileFragment).personId)
        // Id 99 is unknown to the server, so an error text is expected instead of a profile.
        DeferredAction(CoroutineScope(Dispatchers.Unconfined), 99L, 2).invoke()
        Screen.idle()
        assertTrue(Screen.texts(activity).contains("Member not found"))
    }

    @Test
    fun yourProfileLoadsTheSignedInMemberAndOpensTheEditor() {
        Screen.tap(activity, "Profile")
        // Recurses into child fragment managers so a fragment nested inside another is found too.
        fun all(manager: androidx.fragment.app.FragmentManager): List<Any> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        assertTrue(all(activity.supportFragmentManager).any { it is YourProfileFragment })
        assertNull(Screen.dialog())
        // Skips texts up to the current user's full name; the next three must be the name, "Edit
        // profile" and "About me", in that order.
        assertEquals(listOf(User.current().fullName, "Edit profile", "About me"), Screen.texts(activity).dropWhile { it != User.current().fullName }.take(3))
        Screen.tap(activity, "Edit profile")
        assertTrue(FragmentNavigator.currentFragment is ProfileEditFragment)
    }
}
