/*
 * Drives the quick-post composer through the main activity: each test opens it from the feed
 * title's icon, types into its input, taps buttons by label, and checks LocalServer's maps or the
 * draft. The server's post and asset maps and the saved draft outlive a test, so resetServer trims
 * them back after each one.
 */
package com.syrino.android.features.feed.screens

import android.net.Uri
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The feed title's creation icon, then "Quick post": a text posted in the space, or kept as a draft. */
@RunWith(RobolectricTestRunner::class)
class QuickPostTest {
    private lateinit var activity: MainActivity
    /**
     * JUnit makes a new instance for each test, so this snapshot holds the post keys that existed
     * before that test; resetServer and anEmptyQuickPostIsRefused compare against it.
     */
    private val before = LocalServer.quickPosts.keys.toSet()

    @Before
    fun start() {
        activity = Screen.start()
    }

    @After
    fun resetServer() {
        // Keeping only the snapshot's keys stops a published post from reaching the next test;
        // assets and the saved draft are cleared outright.
        LocalServer.quickPosts.keys.retainAll(before)
        LocalServer.quickPostAssets.clear()
        DraftQuickPost.deleteDraftQuickPost(false)
    }

    private fun openQuickPost() {
        assertTrue(Screen.tap(activity, "id:title_primary_right_icon"))
        assertTrue(Screen.tap(activity, "Quick post"))
    }

    /**
     * The !! fails the test at once if the screen has no such field.
     */
    private fun input(): EditText = activity.findViewById(R.id.editInput)!!

    @Test
    fun aQuickPostIsPostedInTheSpace() {
        openQuickPost()
        assertEquals("Share something with Book Club", input().hint.toString())
        // The surrounding spaces let the assertion below, which expects "Anyone for a walk?",
        // check that publishing trims them.
        input().setText("  Anyone for a walk?  ")
        Screen.tap(activity, "Publish")
        val post = LocalServer.quickPosts.values.last()
        // Pairing text and space id checks both in one assertion; the post must land in space 10,
        // the space whose hint names Book Club.
        assertEquals("Anyone for a walk?" to 10L, post.html to post.spaceId)
        // Back on the feed, the new post comes first, as the newest.
        val feed = Screen.texts(activity)
        // The range check fails both when the new post is missing (indexOf gives -1) and when it
        // sits after "Meeting moved to Thursday"; the message argument prints the screen's texts
        // on failure.
        assertTrue(feed.toString(), "Sort and filter" in feed && feed.indexOf("Anyone for a walk?") in 0 until feed.indexOf("Meeting moved to Thursday"))
    }

    @Test
    fun aVideoUploadsJoinsThePostAndTakesItsCaptionsChoice() {
        openQuickPost()
        Screen.tap(activity, "Media")
        assertTrue("Choose a file" in Screen.texts(activity))
        // The chooser dialog is only checked, then closed; the file is handed to attachToQuickPost
        // directly below.
        Screen.dialog()!!.dismiss()
        val screen = FragmentNavigator.currentFragment as PostFragment
        screen.attachToQuickPost(LocalFileInfo(Uri.parse("content://media/5"), "video/mp4", "walk.mp4"))
        assertTrue("Attached: walk.mp4" in Screen.texts(activity))
        Screen.tap(activity, "Captions")
        val draft = screen.draft as DraftQuickPost
        assertTrue(draft.captionsEnabled && draft.getAttachedVideoAsset().isCaptionsEnabled)
        input().setText("Trail video")
        Screen.tap(activity, "Publish")
        // The last key of quickPosts in iteration order is taken as the post just published; its
        // asset list must be exactly the draft's one new asset.
        assertEquals(listOf(draft.newAsset().id), LocalServer.quickPostAssets[LocalServer.quickPosts.keys.last()])
    }

    @Test
    fun anEmptyFileIsNotAttached() {
        openQuickPost()
        val screen = FragmentNavigator.currentFragment as PostFragment
        // Uri.EMPTY stands for a file with no content, so the screen must report it and the draft
        // must stay without assets.
        screen.attachToQuickPost(LocalFileInfo(Uri.EMPTY, "image/png", "blank.png"))
        assertTrue("The file is empty" in Screen.texts(activity))
        assertTrue((screen.draft as DraftQuickPost).assets.isEmpty())
    }

    @Test
    fun theTitleTellsWhereQuickPostsCanBeMade() {
        openQuickPost()
        assertTrue(Screen.tap(activity, "Post"))
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).any { it.startsWith("Quick posts can only be made in a ") })
    }

    @Test
    fun anEmptyQuickPostIsRefused() {
        openQuickPost()
        Screen.tap(activity, "Publish")
        assertTrue("Write something to post" in Screen.texts(activity))
        // The post keys still equal the per-test snapshot, so nothing was published.
        assertEquals(before, LocalServer.quickPosts.keys)
    }

    @Test
    fun leavingAsksToKeepTheDraftWhichComesBackOrIsDiscarded() {
        openQuickPost()
        input().setText("Half a thought")
        // With text typed, back does not leave: the composer stays and offers to keep or discard
        // the draft.
        activity.onBackPressed()
        assertTrue(FragmentNavigator.currentFragment is PostFragment)
        Screen.tap(activity, "Keep as draft")
        assertFalse(FragmentNavigator.currentFragment is PostFragment)
        Screen.tap(activity, "Quick post")
        assertEquals("Half a thought", input().text.toString())
        activity.onBackPressed()
        Screen.tap(activity, "Discard draft")
        Screen.tap(activity, "Quick post")
        assertEquals("", input().text.toString())
        // With nothing written, back leaves at once.
        activity.onBackPressed()
        assertFalse(FragmentNavigator.currentFragment is PostFragment)
    }
}
