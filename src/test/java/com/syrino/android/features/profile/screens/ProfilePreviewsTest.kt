/*
 * Renders the preview composables of the profile screen and of the editor into the activity and
 * checks the texts they show. show replaces the activity's content with a ComposeView holding the
 * given content, idles the looper so it composes, and returns the texts on screen. Each test then
 * taps a button and expects the same texts, since the preview callbacks change nothing.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.User
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfilePreviewsTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Screen.start()
    }

    private fun show(content: @Composable () -> Unit): List<String> {
        activity.setContentView(ComposeView(activity).apply { setContent(content) })
        Screen.idle()
        return Screen.texts(activity)
    }

    @Test
    fun theProfilePreviewShowsTheScopesMemberWithEditAndFollow() {
        // The preview content runs inside MNUserScope with User.current(), and its texts must
        // match this list exactly and in order.
        val texts = show { MNUserScope(User.current()) { with(ProfileScreenPreviewContent) { invoke() } } }
        assertEquals(listOf(User.current().fullName, "Edit profile", "Follow"), texts)
        // Its callbacks are a preview's: tapping does nothing.
        Screen.tap(activity, "Follow")
        Screen.tap(activity, "Edit profile")
        assertEquals(texts, Screen.texts(activity))
    }

    /**
     * Silences the warning from casting INSTANCE to a composable function type.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun theEditPreviewShowsTheMockMembersFields() {
        val texts = show { (ProfileEditScreenPreviewLambda.INSTANCE as @Composable () -> Unit)() }
        // Exactly these texts, in this order, with no member data beyond the field labels.
        assertEquals(listOf("First name", "Last name", "Mini bio", "Introduction", "Generate with AI", "Change avatar", "Edit personal links", "Change cover photo", "Save"), texts)
        Screen.tap(activity, "Save")
        assertEquals(texts, Screen.texts(activity))
    }
}
