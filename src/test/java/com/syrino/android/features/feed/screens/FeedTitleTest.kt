package com.syrino.android.features.feed.screens

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.testing.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The feed's title: a tap scrolls the feed to its top, or at its top opens its space's About (SwitchConsumer 7). */
@RunWith(RobolectricTestRunner::class)
class FeedTitleTest {
    @Test
    fun theTitleAtTheFeedsTopOpensItsSpacesAbout() {
        AppSession.synchronize()
        val activity = Screen.start()
        val home = FragmentNavigator.currentFragment
        // The feed shows at its top: the title opens the About of its space.
        Screen.tap(activity, "Feed")
        assertTrue(FragmentNavigator.currentFragment !== home && "About Book Club" in Screen.texts(activity))
    }
}
