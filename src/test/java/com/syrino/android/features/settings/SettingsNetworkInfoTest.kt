package com.syrino.android.features.settings

import com.syrino.android.testing.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Settings' "About this network" row (SettingsActionConsumer 18) opens the network's About page. */
@RunWith(RobolectricTestRunner::class)
class SettingsNetworkInfoTest {
    @Test
    fun aboutThisNetworkShowsTheNetworksAboutPage() {
        val activity = Screen.start()
        listOf("Profile", "Edit profile", "Settings", "About this network").forEach { Screen.tap(activity, it) }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        // The page's carousel shows the bundles the network sells.
        assertTrue(Screen.texts(activity).contains("Space Pass"))
    }
}
