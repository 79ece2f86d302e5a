/*
 * Robolectric tests that open videos from the home feed. Tapping a post's video opens a
 * VideoDialog for its address. Download queues a DownloadManager request titled with the file
 * name, and Close dismisses the dialog. A playback error shows a message whose OK also closes the
 * video. One article's header video and another article's header image each open in their own
 * dialog.
 */
package com.syrino.android.features.media.video

import android.app.DownloadManager
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedVideoTest {
    private val url = "https://video.example/club/directions.mp4"

    /** Taps the video of "Welcome to the Book Club" in the home feed (its image is described by its address). */
    private fun openVideo(activity: MainActivity): VideoDialog {
        Screen.idle()
        val found = ArrayList<View>()
        // The post's video view is found by a content description equal to the URL, and single()
        // requires exactly one match.
        activity.window.decorView.findViewsWithText(found, url, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        // performClick returns true only when a click listener handled the tap.
        assertTrue(found.single().performClick())
        Screen.idle()
        return Screen.dialog() as VideoDialog
    }

    @Test
    fun aTapOnAPostsVideoOpensItWithDownloadAndClose() {
        val activity = Screen.start()
        val dialog = openVideo(activity)
        assertEquals(url, dialog.videoUrl)
        assertTrue(Screen.tap(activity, "Download"))
        // Request 0 is the first one the shadow download manager recorded.
        val request = shadowOf(activity.getSystemService(DownloadManager::class.java)).getRequest(0)
        assertEquals(url, shadowOf(request).uri.toString())
        // The title is the URL's last path segment, "directions.mp4".
        assertEquals("directions.mp4", shadowOf(request).title)
        assertTrue(Screen.tap(activity, "Close"))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aVideoThatCantPlayShowsTheErrorAndClosingItClosesTheVideo() {
        val activity = Screen.start()
        val dialog = openVideo(activity)
        // The VideoView is reached by position, as the third child of the first view in the
        // dialog's content, so any layout change breaks this lookup.
        val player = (dialog.window!!.decorView.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(2) as VideoView
        // Fires the player's error listener directly, as a failed playback would.
        shadowOf(player).onErrorListener.onError(null, 1, 0)
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("This video can't be played."))
        assertTrue(Screen.tap(activity, "OK"))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun anArticlesHeaderVideoPlaysOverThePostAndItsHeaderImageOpensAlone() {
        val activity = Screen.start()
        Screen.tap(activity, "Reading outdoors")
        Screen.tap(activity, "id:image")
        assertEquals("https://video.example/club/trail.mp4", (Screen.dialog() as VideoDialog).videoUrl)
        // The first back closes the video dialog and the second closes the article.
        Screen.back(activity)
        Screen.back(activity)
        Screen.tap(activity, "Meeting moved to Thursday")
        Screen.tap(activity, "id:image")
        // A header image opens the image dialog rather than a VideoDialog.
        assertEquals("https://images.example/club/library.jpg", (Screen.dialog() as com.syrino.android.ui.dialogs.ViewImageDialog).imageUrl)
    }
}
