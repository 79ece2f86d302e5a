/*
 * Drives the profile screens under Robolectric through the Screen helper. Each test starts
 * MainActivity, reaches a profile by tapping labels or by navigation calls, then asserts on the
 * texts now shown or on FragmentNavigator's current fragment. Profile data comes from LocalServer.
 * Its blacklists are emptied and the session resynchronized before every test, so blocks made by
 * other test classes cannot hide a profile here.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // The activity is started first; clearing the blacklists and then synchronizing makes the
        // session reflect a server with nobody blocked.
        activity = Screen.start()
        LocalServer.blacklists.clear()
        AppSession.synchronize()
    }

    /**
     * Reads the screen anew on each call, so every assertion sees the state after the latest tap.
     */
    private fun texts() = Screen.texts(activity)

    @Test
    fun theProfileTabShowsTheMembersOwnProfileAndABadgeTapShowsTheBadge() {
        Screen.tap(activity, "Profile")
        assertTrue(texts().containsAll(listOf("Avery Stone", "Edit profile", "I run the book club and love long walks.",
            "Hometown", "Where you grew up", "Portland", "Favourite trail", "Trailblazer", "Host")))
        Screen.tap(activity, "Trailblazer")
        // The badge sheet replaces everything on screen, so an exact list rather than containsAll
        // checks that no profile text remains visible.
        assertEquals(listOf("Trailblazer", "Joined in the network's first month", "Cancel"), texts())
    }

    @Test
    fun theEventsMenuListsTheMembersEventsOrThoseToRecommend() {
        Screen.tap(activity, "Profile")
        Screen.tap(activity, "Events")
        // The Events menu row labelled Blocked members leads to the member's own events, which
        // must hold Monthly book talk but not Spring hike.
        Screen.tap(activity, "Blocked members")
        assertTrue(texts().containsAll(listOf("Events of Avery Stone", "Monthly book talk")) && "Spring hike" !in texts())
        // Back closes that list so the Events menu can be opened again for its other row.
        Screen.back(activity)
        Screen.tap(activity, "Events")
        Screen.tap(activity, "Recommend an event")
        assertTrue(texts().containsAll(listOf("Monthly book talk", "Spring hike")))
    }

    @Test
    fun aCustomFieldsEditButtonOpensEditProfileAtTheField() {
        Screen.tap(activity, "Profile")
        Screen.tap(activity, "Edit")
        val edit = FragmentNavigator.currentFragment as ProfileEditFragment
        // The first custom field's Edit button hands id 1 to ProfileEditFragment as a CustomField
        // scroll target; the cast fails the test if another kind of target was set.
        assertEquals(1L, (edit.scrollTarget as ProfileEditScrollTarget.CustomField).customFieldId)
    }

    @Test
    fun anotherMembersProfileShowsTheirAnswersAndOpensAChat() {
        // Navigation here comes from a command rather than a tap, so idle lets the queued command
        // run before the screen is read.
        com.syrino.android.utils.sendNavigationCommand(NavigateToProfile(2))
        Screen.idle()
        assertTrue(texts().containsAll(listOf("Blake Rivera", "Message", "Trail runner and weekend baker.", "Denver", "Mesa Loop", "Host")))
        // Another member's profile must not offer editing.
        assertFalse(texts().contains("Edit profile"))
        Screen.tap(activity, "Message")
        // Message must open the one-to-one conversation whose id matches the server's pair chat
        // with member 2.
        assertEquals(LocalServer.pairChat(2).id, (FragmentNavigator.currentFragment as BaseConversationDetailFragment).conversation.id)
    }

    @Test
    fun aMemberWithoutAnswersShowsOnlyTheirNameAndAnUnknownOneAnError() {
        FragmentNavigator.showProfile(3)
        // Filtering down to three labels checks both that the name and Message appear in that
        // order and that the Hometown field label is absent for this member.
        assertEquals(listOf("Casey Nguyen", "Message"), texts().filter { it == "Casey Nguyen" || it == "Message" || it == "Hometown" })
        FragmentNavigator.showProfile(99)
        // An id with no member shows the error text instead of a profile.
        assertTrue(texts().contains("Member not found"))
    }
}
