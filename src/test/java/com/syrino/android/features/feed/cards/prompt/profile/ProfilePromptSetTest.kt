/*
 * Walks a member through the feed's profile prompts. Answering the mini bio saves it and marks its
 * prompt complete, and a tap on the completed card removes it while the introduction prompt stays.
 * The about-me entry for member 1 is taken off LocalServer when the test instance is built and put
 * back after each test. Each test signs out first, so the prompts load again with nothing
 * answered.
 */
package com.syrino.android.features.feed.cards.prompt.profile

import android.os.Looper
import com.syrino.android.app.managers.AppSession
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.testing.Screen
import java.time.Duration
import com.syrino.android.server.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfilePromptSetTest {
    // The prompts are kept per member loaded: each test loads the member afresh, with nothing answered
    // (the about-me the server holds, the introduction, set aside).
    private val aboutMe = LocalServer.aboutMes.remove(1L)

    @Before
    fun freshMember() = AppSession.signOut()

    @After
    fun restore() {
        // Puts the entry back only when one was removed.
        aboutMe?.let { LocalServer.aboutMes[1L] = it }
    }

    @Test
    fun aPromptAnsweredShowsCompleteThenLeavesTheSet() {
        val activity: MainActivity = Screen.start()
        assertTrue(Screen.texts(activity).containsAll(listOf("Mini bio", "Introduction")))
        Screen.tap(activity, "Mini bio")
        assertTrue(FragmentNavigator.currentFragment is AddMiniBioFragment)
        assertTrue(Screen.type(activity, "1", "Trail runner"))
        Screen.tap(activity, "Save")
        // The saved answer reaches the current user, not only the screen.
        assertEquals("Trail runner", User.current().miniBio)
        // Back on the feed the bio prompt is complete; the introduction still asks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The completed card's text includes "Mini bio" but is not the bare prompt title, so it is
        // found by containment.
        val complete = Screen.texts(activity).first { it.contains("Mini bio") }
        assertTrue(Screen.texts(activity).contains("Introduction"))
        Screen.tap(activity, complete)
        assertFalse(Screen.texts(activity).any { it.contains("Mini bio") })
        assertTrue(Screen.texts(activity).contains("Introduction"))
    }

    @Test
    fun aBlankAnswerLeavesThePromptAsking() {
        val activity: MainActivity = Screen.start()
        Screen.tap(activity, "Introduction")
        // Whitespace only: saving it must leave both prompts on the feed.
        Screen.type(activity, "1", "  ")
        Screen.tap(activity, "Save")
        assertTrue(Screen.texts(activity).containsAll(listOf("Mini bio", "Introduction")))
    }
}
