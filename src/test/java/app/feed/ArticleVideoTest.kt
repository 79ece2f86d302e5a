/*
 * Checks that a link in an article body plays the video and that the player's result marks the
 * coursework's video as completed. An ArticleCard is built with HTML containing one mp4 anchor,
 * its post screen is opened, and videoLinkIn finds the link's ClickableSpan in the view tree.
 * Clicking the span must start a view intent for a result and write an analytics log line.
 * Delivering RESULT_OK for that intent back to the activity flips the ArticleComposite's
 * videoCompleted flag. The order matters, because the flag is checked false before the result and
 * true after it.
 */
package app.feed

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArticleVideoTest {
    /**
     * The search is depth-first in child order. A TextView with Spanned text returns the first
     * ClickableSpan over its whole text, a ViewGroup returns the first non-null result among its
     * children, and any other view gives null. The result is the first link in layout order,
     * whatever its target.
     */
    private fun videoLinkIn(view: View): ClickableSpan? = when {
        view is TextView && view.text is Spanned ->
            (view.text as Spanned).getSpans(0, view.text.length, ClickableSpan::class.java).firstOrNull()
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { videoLinkIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aVideoLinkInAnArticlePlaysAndAWatchedVideoCompletesTheCoursework() {
        val activity: MainActivity = Screen.start()
        AppSession.synchronize()
        var cards: List<ArticleCard> = emptyList()
        NetworkPresenter.getFeed(null, MNConsumer { cards = it }, null)
        Screen.idle()
        // The new card reuses the first feed card's creator and space, so only the id, title and
        // body are new.
        val first = cards.first()
        val card = ArticleCard(4321, "Lesson", first.creator, first.owningSpaceTag,
            "<p>Intro <a href=\"https://videos.example.com/lesson.mp4\">Watch the lesson</a></p>")
        PostFragment.fromPostCard(card).show()
        Screen.idle()
        val fragment = FragmentNavigator.currentFragment as PostFragment
        // The same view is passed as the click's widget, and the test relies on the article's
        // anchor being the first clickable span on the screen.
        videoLinkIn(fragment.requireView())!!.onClick(fragment.requireView())
        // The player must be started for a result, because the later receiveResult only reaches
        // the screen through that pending request.
        val player = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_VIEW to "https://videos.example.com/lesson.mp4", player.intent.action to player.intent.dataString)
        // The video counts as viewed: its analytics event is in the app's log history.
        assertTrue(com.syrino.android.presenters.storage.DBPresenter.getLogs().any { it.message.endsWith(" : Analytics view_video: https://videos.example.com/lesson.mp4") })
        // single() fails if the post screen holds zero or more than one ArticleComposite.
        val composite = fragment.components.filterIsInstance<ArticleComposite>().single()
        assertFalse(composite.courseworkComposite.model.videoCompleted)
        // The result is matched to the player's own intent, with RESULT_OK and no data, and only
        // then may videoCompleted turn true.
        shadowOf(activity).receiveResult(player.intent, Activity.RESULT_OK, null)
        assertTrue(composite.courseworkComposite.model.videoCompleted)
    }
}
