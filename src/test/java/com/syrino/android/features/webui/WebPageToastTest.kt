/*
 * Checks that a toast requested through a web page's JavaScript hooks shows as the app's own
 * overlay. The page is shown, showToast receives a JSON message with a type, and the activity's
 * content frame is then searched for toast text.
 */
package com.syrino.android.features.webui

import android.widget.FrameLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebPageToastTest {
    @Test
    fun aWebPageShowsItsToastInTheApp() {
        val activity = Screen.start()
        val page = WebFragment.create("https://example.com/form").also { it.show() }
        Screen.idle()
        WebJSHooks(page).showToast("""{"message":"Draft saved","type":"WARNING"}""")
        Screen.idle()
        val content = activity.requireViewById<FrameLayout>(android.R.id.content)
        // Children from index 1 on sit over the activity's layout at index 0; the list must hold
        // exactly one "Draft saved".
        val toasts = (1 until content.childCount).mapNotNull { content.getChildAt(it).findViewById<TextView>(R.id.toastText)?.text?.toString() }
        assertEquals(listOf("Draft saved"), toasts)
    }
}
