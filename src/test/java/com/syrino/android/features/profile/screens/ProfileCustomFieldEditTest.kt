/*
 * Edits the first custom profile field, Hometown, through the profile's Edit and checks what the
 * profile shows afterwards. start copies member 1's answers out of LocalServer before each test,
 * and restore writes a fresh mutable copy back, since saving changes member 1's answers on the
 * server. Copying with toMap keeps the snapshot apart from later edits to the server's map.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileCustomFieldEditTest {
    private lateinit var activity: MainActivity
    private lateinit var answers: Map<Long, String>

    @Before
    fun start() {
        // getValue fails at once if member 1 has no answers map, rather than snapshotting nothing.
        answers = LocalServer.profileAnswers.getValue(1L).toMap()
        activity = Screen.start()
    }

    @After
    fun restore() {
        LocalServer.profileAnswers[1L] = answers.toMutableMap()
    }

    /** Opens the editor from the first custom field's Edit, types [answer] into it, saves and shows the profile again. */
    private fun editHometown(answer: String) {
        Screen.tap(activity, "Profile")
        assertTrue(Screen.tap(activity, "Edit"))
        val edit = FragmentNavigator.currentFragment as ProfileEditFragment
        // The editor scrolls to the field the Edit belongs to.
        Screen.texts(activity)
        // A value above 0 means the editor opened scrolled down rather than at the top.
        assertTrue(edit.viewModel.scrollState.value > 0)
        assertTrue(Screen.type(activity, "Hometown", answer))
        Screen.tap(activity, "Save")
        // No dialog after Save means the save raised no error.
        assertNull(Screen.dialog())
        // Back leaves the editor, and tapping Profile shows the profile read after the save.
        Screen.back(activity)
        Screen.tap(activity, "Profile")
    }

    @Test
    fun aCustomFieldsEditOpensTheEditorAtItAndTheSavedAnswerShowsOnTheProfile() {
        editHometown("Seattle")
        val texts = Screen.texts(activity)
        assertTrue(texts.containsAll(listOf("Hometown", "Seattle")))
        assertFalse(texts.contains("Portland"))
    }

    @Test
    fun anAnswerLeftEmptyLeavesTheFieldWithNoAnswerAndNoMenu() {
        editHometown("")
        val texts = Screen.texts(activity)
        assertTrue(texts.contains("Hometown"))
        assertFalse(texts.contains("Portland"))
        // With no answer the field has no More options menu at all.
        assertEquals(0, texts.count { it == "More options" })
        // An empty answer removes key 1 from member 1's answers instead of storing an empty
        // string.
        assertEquals(null, LocalServer.profileAnswers.getValue(1L)[1L])
    }
}
