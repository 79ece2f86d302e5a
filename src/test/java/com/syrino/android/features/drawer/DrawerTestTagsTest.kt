package com.syrino.android.features.drawer

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.testing.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrawerTestTagsTest {
    @Test
    fun theDrawerItsSpaceRowsAndAvatarsCarryTheirTags() {
        val activity = Screen.start()
        Screen.tap(activity, "Menu")
        Screen.idle()
        val tags = mutableListOf<String>()
        fun walk(view: View) {
            if (view is ComposeView) view.semanticsNodes().forEach { n -> n.config.getOrNull(SemanticsProperties.TestTag)?.let(tags::add) }
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        assertTrue(tags.toString(), tags.containsAll(listOf("SolmeBex Navigation Drawer", "Flex Space Navigation Item", "Avatar")))
    }
}
