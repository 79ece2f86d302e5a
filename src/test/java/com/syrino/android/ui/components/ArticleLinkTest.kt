package com.syrino.android.ui.components

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A link in a post's text, tapped on the post's screen. */
@RunWith(RobolectricTestRunner::class)
class ArticleLinkTest {
    @Test
    fun aLinkInAPostsTextOpensItsAddress() {
        val activity = Screen.start()
        Screen.tap(activity, "Reading outdoors")
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, "the Hiking space", View.FIND_VIEWS_WITH_TEXT)
        val body = found.single() as TextView
        val text = body.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(body)
        Screen.idle()
        assertEquals("https://community.syrino.example/spaces/11", shadowOf(activity).nextStartedActivity.dataString)
    }
}
