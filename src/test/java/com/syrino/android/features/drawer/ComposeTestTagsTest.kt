/*
 * Collects every Compose test tag on screen by walking the activity's view tree from the window's
 * decor view. It descends into each ViewGroup and reads the TestTag semantics of every ComposeView
 * it meets. The tests then check that the drawer and the profile editor expose the expected tags.
 */
package com.syrino.android.features.drawer

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.contexts.MainActivity
import com.syrino.android.testing.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComposeTestTagsTest {
    /**
     * Tags keep tree order and may repeat. A ComposeView is also a ViewGroup, so the walk reads
     * its tags and then descends into its children.
     */
    private fun tags(activity: MainActivity): List<String> = mutableListOf<String>().also { tags ->
        fun walk(view: View) {
            if (view is ComposeView) view.semanticsNodes().forEach { n -> n.config.getOrNull(SemanticsProperties.TestTag)?.let(tags::add) }
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.window.decorView)
    }

    @Test
    fun theDrawerItsSpaceRowsAndAvatarsCarryTheirTags() {
        val activity = Screen.start()
        Screen.tap(activity, "Menu")
        Screen.idle()
        // Only containment is checked, so extra or repeated tags do not fail the test. The tag
        // list doubles as the failure message.
        assertTrue(tags(activity).toString(), tags(activity).containsAll(listOf("SolmeBex Navigation Drawer", "Flex Space Navigation Item", "Avatar")))
    }

    @Test
    fun theProfileEditorsFieldsAreTextFieldComponents() {
        val activity = Screen.start()
        Screen.tap(activity, "Profile")
        Screen.tap(activity, "Edit profile")
        Screen.idle()
        assertTrue(tags(activity).toString(), "Text Field Component" in tags(activity))
    }
}
