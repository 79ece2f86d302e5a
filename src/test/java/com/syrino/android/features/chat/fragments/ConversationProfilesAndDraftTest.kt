/*
 * Tests that names in a conversation open profiles, and that discarding a draft on back clears it.
 * The author of a group message opens that member's profile, as does a pair chat's title. After
 * Discard, reopening the conversation shows an empty input. Setup clears blacklists and
 * synchronizes the app session.
 */
package com.syrino.android.features.chat.fragments

import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConversationProfilesAndDraftTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Screen.start()
        LocalServer.blacklists.clear()
        AppSession.synchronize()
    }

    private fun taps(vararg texts: String) = texts.forEach { assertTrue(it, Screen.tap(activity, it)) }

    /**
     * The cast throws if the current screen is not a profile.
     */
    private fun profileId() = (FragmentNavigator.currentFragment as ProfileFragment).personId

    @Test
    fun aMessagesAuthorOpensTheirProfile() {
        taps("Chat", "Trip planning", "Blake Rivera")
        // Blake Rivera, the author of a Trip planning message, is member 2.
        assertEquals(2L, profileId())
    }

    @Test
    fun aPairChatsTitleOpensTheMembersProfile() {
        taps("Chat", "Casey", "Casey Nguyen")
        assertEquals(3L, profileId())
    }

    @Test
    fun discardingTheDraftOnBackClearsItSoTheConversationReopensEmpty() {
        taps("Chat", "Casey")
        val screen = FragmentNavigator.currentFragment as BaseConversationDetailFragment
        screen.requireView().requireViewById<EditText>(R.id.input_edit).setText("Half a thought")
        activity.onBackPressed()
        taps("Discard")
        // Discard clears the draft on the same Conversation object the screen held.
        assertEquals("", screen.conversation.draft.content)
        taps("Chat", "Casey")
        // Reopened from the Chat tab, the input shows the cleared draft.
        assertEquals("", activity.findViewById<EditText>(R.id.input_edit)!!.text.toString())
    }
}
