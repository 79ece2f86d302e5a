/*
 * Checks how PostNavigationCallback reacts to the outcome of a space check before it opens a post.
 * With a null result it must open the post screen. With a CommandError it must show that error's
 * message and leave the post closed. Each test starts the activity, calls accept once and lets
 * Screen.idle settle the screen before it reads the texts.
 */
package app.dispatch3

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Person
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.testing.Screen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PostNavigationCallbackTest {
    /**
     * Each call gives a fresh builder around the same card: post 5 by member 2, in the public
     * space tag 10 named "Book Club".
     */
    private fun builder() = PostNavigationBuilder().withPostCard(PostCard(5, "discussion", "Lesson one", Person(2, "Blake", "Rivera"),
        Tag(10, MNString.fromString("Book Club"), "circle", SpacePrivacy.PUBLIC, true, true, false, false, true, false)))

    @Test
    fun checkedSpaceOpensThePost() {
        val activity = Screen.start()
        // A null argument to accept is the success path, so after idling the post screen's "Post"
        // title must be on screen.
        PostNavigationCallback(builder(), 1).accept(null)
        Screen.idle()
        assertTrue(Screen.texts(activity).contains("Post"))
    }

    @Test
    fun failedSpaceRefreshShowsTheErrorAndKeepsThePostClosed() {
        val activity = Screen.start()
        // With a 404 error the message text must appear, and "Post" must not, so the error path
        // does not open the post.
        PostNavigationCallback(builder(), 2).accept(CommandError(404, "Space not found"))
        Screen.idle()
        assertTrue(Screen.texts(activity).contains("Space not found"))
        assertFalse(Screen.texts(activity).contains("Post"))
    }
}
