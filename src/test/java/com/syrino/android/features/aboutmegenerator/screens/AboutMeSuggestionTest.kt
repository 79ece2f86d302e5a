/*
 * Runs the whole flow from Profile through Edit profile to the suggestion screen and back. A
 * whitespace-only answer leaves the suggestion screen in place. A real answer returns to the same
 * ProfileEditFragment, whose introduction field and aboutMeText both hold the generated text.
 * Fields are reached through the fragment's questionComponents, so the field index follows the
 * question order.
 */
package com.syrino.android.features.aboutmegenerator.screens

import android.widget.EditText
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutMeSuggestionTest {
    /**
     * Maps each question component to the EditText inside its root view, giving one field per
     * question in order.
     */
    private fun edits(fragment: AboutMeSuggestionFragment) = fragment.questionComponents.map { it.rootView.findEdit() }

    /**
     * Returns the view when it is an EditText; otherwise it casts to ViewGroup and takes the first
     * child subtree that yields one. A leaf that is not an EditText throws on the cast, and
     * runCatching turns that into null so the search moves on; if nothing is found, firstNotNullOf
     * throws.
     */
    private fun android.view.View.findEdit(): EditText = this as? EditText
        ?: (0 until (this as android.view.ViewGroup).childCount).firstNotNullOf { runCatching { getChildAt(it).findEdit() }.getOrNull() }

    @Test
    fun profileEditsGenerateOpensTheQuestionsAndTheSuggestionBecomesTheIntroduction() {
        val activity: MainActivity = Screen.start()
        Screen.tap(activity, "Profile")
        Screen.tap(activity, "Edit profile")
        val edit = FragmentNavigator.currentFragment as ProfileEditFragment
        Screen.tap(activity, "Generate with AI")
        val suggestion = FragmentNavigator.currentFragment as AboutMeSuggestionFragment
        assertTrue(Screen.texts(activity).containsAll(listOf("What do you do?", "What are you interested in?")))
        // Only blanks: nothing is sent and the questions stay.
        edits(suggestion)[0].setText("   ")
        Screen.tap(activity, "Generate with AI")
        // Identity check: with only blanks nothing is sent, and the same suggestion screen
        // instance stays current.
        assertTrue(FragmentNavigator.currentFragment === suggestion)
        edits(suggestion)[0].setText("I teach piano")
        Screen.tap(activity, "Generate with AI")
        Screen.idle()
        // The suggestion goes back to the same edit screen instance, not a new one.
        assertTrue(FragmentNavigator.currentFragment === edit)
        val state = edit.viewModel.userState as UserState.Success
        assertEquals("I'm Avery Stone. I teach piano. You'll find me in Book Club.", state.textFields.introduction.text.toString())
        assertEquals(state.textFields.introduction.text.toString(), edit.viewModel.aboutMeText)
    }
}
