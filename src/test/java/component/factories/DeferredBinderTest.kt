/*
 * Exercises UI code reached through DeferredBinder and a search result row against the in-process
 * LocalServer, checking which screen becomes current and what text it shows. Each binder is built
 * with a target and a case number, then invoked with no arguments. Screen.idle() lets posted
 * navigation and server replies finish before any assertion. The sign-in test changes shared
 * singletons, so it restores them in a finally block to keep later tests independent.
 */
package component.factories

import android.view.LayoutInflater
import android.widget.EditText
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.features.search.components.SearchResultSegmentComponent
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeferredBinderTest {
    /**
     * This runs once per test, because JUnit creates a new instance of the class for every test
     * method.
     */
    private val activity: MainActivity = Screen.start()

    @Test
    fun aSegmentSearchResultShowsItsNameAndATapListsItsMembers() {
        // The response type is set on the segment before the row is built from it.
        val row = SearchResultSegmentComponent(Segment(10, "Readers").apply { responseType = Segment.ResponseType.CUSTOM_FIELD })
        val view = row.createView(LayoutInflater.from(activity))
        // The row is attached to the activity's content view so that its text and click handling
        // run as they would on screen.
        activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.addView(view)
        assertTrue("Readers" in Screen.texts(activity))
        view.performClick()
        Screen.idle()
        assertTrue(FragmentNavigator.currentFragment is SpaceMembersFragment)
        assertTrue(Screen.texts(activity).containsAll(listOf("Avery Stone", "Blake Rivera")))
    }

    @Test
    fun theChatListSearchesMembersWithItsSearchTerm() {
        val list = ConversationListFragment()
        list.searchBarComponent.model.setSearchTerm("Bla")
        // Case 20 carries the chat list's search term over into the search screen it opens.
        DeferredBinder(list, 20)()
        Screen.idle()
        val search = FragmentNavigator.currentFragment as SearchFragment
        assertEquals("Bla", search.requireView().findViewById<EditText>(com.syrino.android.R.id.search_input)!!.text.toString())
    }

    @Test
    fun afterThePasswordEmailTheMemberIsSignedInAndAnAddressWithoutOneIsRefused() {
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_IN)
        val before = ExternalOnboarding.userCredentials.email
        try {
            val model = ExternalAlertPasswordSentFragmentModel(FragmentNavigator.subscriptionHandler)
            ExternalOnboarding.userCredentials.email = "casey@example.com"
            DeferredBinder(model, 29)()
            Screen.idle()
            // With no reset recorded for this address, the model stays active, shows a refusal and
            // signs nobody new in, so member 1 remains.
            assertTrue(model.isActive)
            assertTrue("No password email was sent to this address" in Screen.texts(activity))
            assertEquals(1L, LocalServer.signedInMemberId)

            // Once a sent reset is recorded for the address, the same call completes: the model
            // ends, member 3 is signed in and the session follows.
            LocalServer.passwordResetsSent.add("casey@example.com")
            DeferredBinder(model, 29)()
            Screen.idle()
            assertFalse(model.isActive)
            assertEquals(3L, LocalServer.signedInMemberId)
            assertEquals(3L, AppSession.currentUser.id)
        } finally {
            // LocalServer, AppSession and ExternalOnboarding are shared objects, so every value
            // changed above is reset here, even when an assertion failed.
            LocalServer.passwordResetsSent.remove("casey@example.com")
            LocalServer.signedInMemberId = 1
            AppSession.synchronize()
            ExternalOnboarding.userCredentials.email = before
        }
    }
}
