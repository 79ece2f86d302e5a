/*
 * Checks that MainActivity, built and set up directly, registers itself as the application's main
 * activity and counts as foreground. Its title view is hidden, and the tab labels and feed are on
 * screen when a member is signed in.
 */
package com.syrino.android.contexts

import android.view.View
import com.syrino.android.R
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun appStartsAndShowsTheMainContainerWhenSignedIn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertSame(activity, MBApplication.getMainActivity())
        assertTrue(MBApplication.isForeground())
        // The main title view is present but hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.main_title)!!.visibility)
        val texts = Screen.texts(activity)
        // containsAll checks only that these labels are shown, not their order, and the full text
        // list is the failure message.
        assertTrue(texts.toString(), texts.containsAll(listOf("Menu", "Home", "Search", "Chat", "Notifications", "Profile", "Feed")))
    }
}
