/*
 * Checks PostMoreMenuContent, which is built from a consumer, a card, a counter and a flag and
 * then applied to the dialog scope inside SmallDialog. One test covers a card by the signed-in
 * member and a card by another member. Rows are read through Screen, and deletes are checked on
 * LocalServer.
 */
package actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import com.syrino.android.ui.dialogs.compose.SmallDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class PostMoreMenuContentTest {
    private val bookClub = Tag(10, MNString.fromString("Book Club"), "circle", SpacePrivacy.PUBLIC, true, true, false, false, true, false)

    @Test
    fun ownPostsGetDeleteAndOthersGetTheCreatorRows() {
        val activity = Screen.start()
        AppSession.synchronize()
        val own = PostCard(531, "discussion", "Mine", Person(LocalServer.signedInMemberId, "Avery", "Stone"), bookClub)
        // The last argument is true for the own card here and false for the other member's card
        // below.
        SmallDialog { PostMoreMenuContent(MNConsumer { }, own, AtomicInteger(), true)(this) }.show()
        val ownRows = Screen.texts(activity)
        // The own card's menu has three rows, and tapping the first one deletes the post on the
        // server.
        assertEquals(3, ownRows.size)
        Screen.tap(activity, ownRows.first())
        assertTrue(531L in LocalServer.deletedPosts)
        // Undoes the delete so the shared server data stays as it was.
        LocalServer.deletedPosts.remove(531)

        val theirs = PostCard(532, "discussion", "Theirs", Person(2, "Blake", "Rivera"), bookClub)
        SmallDialog { PostMoreMenuContent(MNConsumer { }, theirs, AtomicInteger(), false)(this) }.show()
        val rows = Screen.texts(activity)
        // The two rows after the first are the block and report rows for the card's author.
        assertEquals(listOf("Block Blake", "Report Blake"), rows.subList(1, 3))
        Screen.tap(activity, "Report Blake")
        assertTrue("Why are you reporting Blake?" in Screen.texts(activity))
    }
}
