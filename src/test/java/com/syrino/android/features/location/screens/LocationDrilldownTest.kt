package com.syrino.android.features.location.screens

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.testing.Screen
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
        assertTrue(texts().toString(), texts().containsAll(listOf("Done", "Austin, Texas, United States", "Berlin, Germany")))
        // Nothing picked yet: done keeps the drilldown open.
        Screen.tap(activity, "Done")
        assertTrue(FragmentNavigator.currentFragment is LocationDrilldownFragment)
        Screen.tap(activity, "Berlin, Germany")
        Screen.idle()
        assertTrue(FragmentNavigator.currentFragment is ProfileEditFragment)
        assertTrue(texts().toString(), texts().contains("Berlin, Germany"))
    }
}
