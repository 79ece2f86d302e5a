/*
 * Exercises SwitchAction, which takes a subject, an optional second object and a number that picks
 * its behaviour. The kinds covered are forgot password, chat mute, search and the welcome
 * checklist; the invite and location search screens, which react to typed text, are also tested.
 * Each test builds its models by hand and runs the action. It idles the main looper when the
 * result depends on a fragment or a reload, then checks shared state such as ExternalOnboarding,
 * Conversations and SearchResults. Tests that change shared onboarding state put it back in
 * finally.
 */
package app.actions

import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.invite.screens.InviteContactsFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SwitchActionTest {
    /**
     * JUnit makes a new test instance for each test method, so every test starts its own activity.
     */
    private val activity: MainActivity = Screen.start()

    private fun type(fragment: androidx.fragment.app.Fragment, text: String) {
        // Setting the text triggers the screen's input listeners, and the idle runs the work they
        // start before the results are read.
        fragment.requireView().requireViewById<EditText>(R.id.search_input).setText(text)
        Screen.idle()
    }

    @Test
    fun forgotPasswordKeepsOnlyAValidEmailAndStartsItsStrategy() {
        // Begins the sign-in strategy that the forgot password step builds on.
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_IN)
        val model = ExternalSignInFragmentModel(FragmentNavigator.subscriptionHandler)
        val before = ExternalOnboarding.userCredentials.email
        try {
            model.emailInputField.inputText = MNString.fromString("not an email")
            SwitchAction(model, null, 1).run()
            // An invalid address is not copied, so the stored email keeps its earlier value.
            assertEquals(before, ExternalOnboarding.userCredentials.email)
            model.emailInputField.inputText = MNString.fromString("reader@example.org")
            SwitchAction(model, null, 1).run()
            Screen.idle()
            // A valid address is copied into the shared credentials, and the forgot password
            // screen shows.
            assertEquals("reader@example.org", ExternalOnboarding.userCredentials.email)
            assertTrue("Forgot password" in Screen.texts(activity))
        } finally {
            ExternalOnboarding.userCredentials.email = before
            // Restores the email and pops the strategies this test stacked, even when an assertion
            // fails.
            repeat(3) { ExternalOnboarding.navigator.popCurrentStrategy() }
        }
    }

    @Test
    fun muteFromTheListTogglesOnTheServerAndALeftConversationIsDropped() {
        val list = ConversationListFragment()
        // Uses a chat id the server already knows, so the mute reaches a real chat.
        val conversation = Conversation(LocalServer.chats.keys.first(), false, 1)
        list.conversations.add(conversation)
        SwitchAction(conversation, list, 10).run()
        Screen.idle()
        assertTrue(conversation.isMuted)
        // The list's single row for the conversation ends in a muted marker.
        assertTrue(list.rows.single().endsWith("(muted)"))
        // Running the same action a second time unmutes, so kind 10 toggles.
        SwitchAction(conversation, list, 10).run()
        Screen.idle()
        assertFalse(conversation.isMuted)

        Conversations.put(conversation)
        var ran = false
        // Kind 99 with an action runs the action and drops the conversation from the shared store.
        SwitchAction(conversation, MNAction { ran = true }, 99).run()
        assertTrue(ran)
        assertNull(Conversations.findConversationById(conversation.id))
    }

    /**
     * Collects the texts of views that contain the phone prefix, so each contact row gives one
     * "name, newline, number" string.
     */
    private fun rows(fragment: InviteContactsFragment) = ArrayList<android.view.View>()
        .also { fragment.requireView().findViewsWithText(it, "555-", android.view.View.FIND_VIEWS_WITH_TEXT) }.map { (it as android.widget.TextView).text.toString() }

    @Test
    fun inviteSearchFiltersByNameOrPhoneAndShowsTheRowsFound() {
        val fragment = InviteContactsFragment()
        fragment.contactList.addAll(listOf(ContactBody("Ada Lovelace", "555-0101"), ContactBody("Alan Turing", "555-0199"), ContactBody("Grace Hopper", "555-0123")))
        fragment.show()
        Screen.idle()
        // Lower-case input matches the capitalised name, so name matching ignores case.
        type(fragment, "ada")
        assertEquals(listOf("Ada Lovelace"), fragment.inviteContactsListAdapter.source.items.map { it.name })
        assertEquals(listOf("Ada Lovelace\n555-0101"), rows(fragment))
        // Digits taken from the end of a phone number match that contact alone.
        type(fragment, "0199")
        assertEquals(listOf("Alan Turing"), fragment.inviteContactsListAdapter.source.items.map { it.name })
        assertEquals(listOf("Alan Turing\n555-0199"), rows(fragment))
    }

    @Test
    fun locationSearchListsThePlacesFoundForTheNewTerm() {
        val fragment = SearchLocationFragment()
        fragment.show()
        Screen.idle()
        type(fragment, "Berlin")
        assertEquals(listOf("Berlin, Germany"), fragment.locationLoader.locations)
        assertTrue("Berlin, Germany" in Screen.texts(activity))
    }

    @Test
    fun searchTakesTheTermAndSpaceAndABlankTermClearsIt() {
        val model = SearchFragmentModel().apply { spaceId = 10 }
        // Kind 25 copies the term and the model's space into the shared search results. It also
        // shows the term in the results model, adds one filter badge and turns on the results
        // view.
        SwitchAction(SearchBarModel().setSearchTerm("book"), model, 25).run()
        assertEquals("book", SearchResults.searchTerm)
        assertEquals(10L, SearchResults.spaceId)
        assertEquals("book", model.searchResultsModel.shownSearchTerm)
        assertEquals(1, model.filterAndSortBadgeListModel.badges.size)
        assertTrue(model.isShowingResults)
        // A term made only of spaces counts as blank: the shared term becomes empty and the
        // results view is turned off.
        SwitchAction(SearchBarModel().setSearchTerm("  "), model, 25).run()
        assertEquals("", SearchResults.searchTerm)
        assertFalse(model.isShowingResults)
    }

    @Test
    fun theWelcomeChecklistIsFetchedOnlyWhileEmptyAndAnExpiredSubscriptionShowsItsPopup() {
        val checklist = Network.current().welcomeChecklist
        // Empties the checklist so the fetch, which runs only while it is empty, has something to
        // load.
        checklist.items.clear()
        SwitchAction(Network.current(), MainFragment(), 27).run()
        Screen.idle()
        // The loaded titles match the server's checklist titles in order.
        assertEquals(LocalServer.welcomeChecklist, checklist.items.map { it.title })

        var refreshed = false
        // Kind 4 runs the given action and then shows the expired subscription popup.
        SwitchAction(MNAction { refreshed = true }, null, 4).run()
        Screen.idle()
        assertTrue(refreshed)
        assertTrue(FragmentNavigator.currentFragment is ExpiredSubscriptionPopup)
    }
}
