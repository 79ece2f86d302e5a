/*
 * Checks that tapping a field's title text moves focus into that field. The test navigates by
 * visible labels to the AI about-me screen and takes the edit input of the second question
 * component. It checks the input is not focused, taps the question's title, and then finds the
 * input focused.
 */
package com.syrino.android.app.component.edit

import android.widget.EditText
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.testing.Screen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditFieldTitleTapTest {
    @Test
    fun tappingAFieldsTitlePutsTheFocusInItsField() {
        val activity = Screen.start()
        Screen.tap(activity, "Profile")
        Screen.tap(activity, "Edit profile")
        Screen.tap(activity, "Generate with AI")
        // questionComponents[1] is the second question; its editInput is the view whose focus is
        // checked.
        val field = (FragmentNavigator.currentFragment as AboutMeSuggestionFragment).questionComponents[1]
            .rootView.findViewById<EditText>(com.syrino.android.R.id.editInput)!!
        assertFalse(field.isFocused)
        // Screen.tap's true result is asserted, so the test fails if the title text is not tapped.
        assertTrue(Screen.tap(activity, "What are you interested in?"))
        assertTrue(field.isFocused)
    }
}
