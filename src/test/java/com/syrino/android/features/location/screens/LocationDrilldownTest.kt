/*
 * Robolectric tests that drive the main activity through Profile, Edit profile and Add your
 * location into LocationDrilldownFragment. The first test checks that picking a place returns to
 * ProfileEditFragment showing it. The second checks that each search replaces the results and that
 * the title bar exposes its Compose test tags. start() opens a fresh main activity before each
 * test, and texts() reads that activity's shown text.
 */
package com.syrino.android.features.location.screens

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.testing.Screen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationDrilldownTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Screen.start()
    }

    private fun texts() = Screen.texts(activity)

    @Test
    fun aLocationPickedInTheDrilldownReachesTheProfileEditor() {
        Screen.tap(activity, "Profile")
        Screen.tap(activity, "Edit profile")
        Screen.tap(activity, "Add your location")
        assertTrue(FragmentNavigator.currentFragment is LocationDrilldownFragment)
        // Passing the texts as the message puts the whole screen's text into any failure report.
        assertTrue(texts().toString(), texts().containsAll(listOf("Done", "Austin, Texas, United States", "Berlin, Germany")))
        // Nothing picked yet: done keeps the drilldown open.
        Screen.tap(activity, "Done")
        assertTrue(FragmentNavigator.currentFragment is LocationDrilldownFragment)
        // Picking a result closes the drilldown by itself, with no tap on Done.
        Screen.tap(activity, "Berlin, Germany")
        Screen.idle()
        assertTrue(FragmentNavigator.currentFragment is ProfileEditFragment)
        assertTrue(texts().toString(), texts().contains("Berlin, Germany"))
    }

    @Test
    fun eachSearchLoadsItsOwnPagesAndTheTitleBarCarriesItsTags() {
        Screen.tap(activity, "Profile")
        Screen.tap(activity, "Edit profile")
        Screen.tap(activity, "Add your location")
        Screen.type(activity, "1", "on")
        // The query "on" matches Boston and London, and the next line checks that it drops Berlin.
        assertTrue(texts().toString(), texts().containsAll(listOf("Boston, Massachusetts, United States", "London, England, United Kingdom")))
        assertFalse(texts().contains("Berlin, Germany"))
        // Nothing found: the list is empty, with no page left to load.
        Screen.type(activity, "1", "zz")
        // Every location row contains ", ", so no such text means the result list is empty.
        assertFalse(texts().toString(), texts().any { it.contains(", ") })
        val tags = mutableListOf<String>()
        fun walk(view: View) {
            // Tags come from the semantics nodes of every ComposeView in the window, because the
            // title bar is drawn by Compose.
            if (view is ComposeView) view.semanticsNodes().forEach { n -> n.config.getOrNull(SemanticsProperties.TestTag)?.let(tags::add) }
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        assertTrue(tags.toString(), tags.containsAll(listOf("Title Component", "Title Component Leading Group", "Title Component Center Group", "Title Component Trailing Group")))
    }
}
