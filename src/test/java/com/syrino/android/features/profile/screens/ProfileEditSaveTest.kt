/*
 * Opens member 1's profile editor and checks that saving writes the names, mini bio and cover
 * photo to LocalServer and that the profile then shows them, while a blank first name is refused.
 * restore writes the member and about-me text back, drops the mini bio and cover photo entries and
 * signs out, so the next test's session loads the restored member. openEditor signs out first for
 * the same reason.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileEditSaveTest {
    /**
     * JUnit builds a new test instance for each test, so this captures member 1 as it stands
     * before that test's edits.
     */
    private val member = LocalServer.members.getValue(1L)
    private val aboutMe = LocalServer.aboutMes.getValue(1L)
    private lateinit var activity: MainActivity

    @Before
    fun openEditor() {
        AppSession.signOut()
        activity = Screen.start()
        Screen.tap(activity, "Profile")
        Screen.tap(activity, "Edit profile")
    }

    // The server's member is put back, and the session loads it again.
    @After
    fun restore() {
        LocalServer.members[1L] = member
        LocalServer.aboutMes[1L] = aboutMe
        LocalServer.miniBios.remove(1L)
        LocalServer.coverPhotos.remove(1L)
        AppSession.signOut()
    }

    @Test
    fun saveKeepsTheEditsAndBackShowsThemOnTheProfile() {
        val state = (FragmentNavigator.currentFragment as ProfileEditFragment).viewModel.userState as UserState.Success
        // The editor's introduction field is filled from the server's about-me text.
        assertEquals(aboutMe, state.textFields.introduction.text.toString())
        Screen.type(activity, "Mini bio", "Reads a lot")
        Screen.type(activity, "First name", "Ava")
        Screen.tap(activity, "Save")
        Screen.tap(activity, "Back")
        // "Ava Stone" shows the new first name with the last name kept, and the untouched
        // introduction still shows.
        assertTrue(Screen.texts(activity).containsAll(listOf("Ava Stone", "Reads a lot", aboutMe, "Edit profile")))
        assertEquals("Ava", LocalServer.members.getValue(1L).firstName)
    }

    @Test
    fun thePickedCoverPhotoIsSavedAndShowsOnTheProfile() {
        Screen.tap(activity, "Change cover photo")
        Screen.tap(activity, "Cover photo 3")
        Screen.tap(activity, "Save")
        // The saved cover is the canned value at index 2, the one labelled "Cover photo 3".
        assertEquals(cannedBackgrounds[2], LocalServer.coverPhotos[1L])
        Screen.tap(activity, "Back")
        assertTrue("Cover photo 3" in Screen.texts(activity))
    }

    @Test
    fun aBlankFirstNameIsRefused() {
        // A single space counts as blank, so the save is refused and the server keeps "Avery".
        Screen.type(activity, "First name", " ")
        Screen.tap(activity, "Save")
        assertTrue(Screen.texts(activity).contains("First and last name are required"))
        assertEquals("Avery", LocalServer.members.getValue(1L).firstName)
    }
}
