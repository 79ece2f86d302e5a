/*
 * Shows CommentMoreDialogContent inside a SmallDialog and checks which rows appear for the
 * member's own comment compared with someone else's. It also checks that the rows' actions run
 * only after their confirmation step. The deleted counter is incremented by the third MNAction, so
 * it counts actual deletions.
 */
package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import com.syrino.android.ui.dialogs.compose.SmallDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommentMoreDialogContentTest {
    private lateinit var activity: com.syrino.android.contexts.MainActivity
    /**
     * Counts how many times the delete action passed to the dialog has run.
     */
    private var deleted = 0

    @Before
    fun start() {
        activity = Screen.start()
        AppSession.synchronize()
    }

    /**
     * Builds comment 77 on post 5 in a public space. Only the author varies, which is what decides
     * own versus other.
     */
    private fun comment(author: Person) = Comment(77, PostCard(5, "discussion", "Hello", Person(2, "Blake", "Rivera"),
        Tag(10, MNString.fromString("Book Club"), "circle", SpacePrivacy.PUBLIC, true, true, false, false, true, false)), author, "Nice")

    private fun show(comment: Comment, canModify: Boolean) {
        // The dialog content is invoked with the dialog's own scope. The last MNAction is the one
        // wired to deletion, so it bumps deleted.
        SmallDialog { CommentMoreDialogContent(activity, { }, comment, canModify, MNAction { }, MNAction { }, MNAction { deleted++ })(this) }.show()
        Screen.idle()
    }

    @Test
    fun ownCommentIsDeletedOnlyAfterTheConfirmation() {
        // The current user is the author and canModify is true, so the edit and delete rows must
        // be present.
        show(comment(AppSession.currentUser), true)
        assertEquals(listOf("Share link", "Edit comment", "Reply to comment", "Delete comment", "Cancel"), Screen.texts(activity))
        Screen.tap(activity, "Delete comment")
        // Tapping the row alone must not delete anything; the count stays 0 until "Delete" is
        // confirmed.
        assertEquals(0, deleted)
        Screen.tap(activity, "Delete")
        assertEquals(1, deleted)
    }

    @Test
    fun othersCommentOffersReportWhichBlocksTheAuthor() {
        // Author id 3 with canModify false: the edit and delete rows give way to "Report content".
        show(comment(Person(3, "Casey", "Nguyen")), false)
        assertEquals(listOf("Share link", "Reply to comment", "Report content", "Cancel"), Screen.texts(activity))
        Screen.tap(activity, "Report content")
        Screen.tap(activity, "Block Casey")
        try {
            // Blocking from the report flow must put id 3 in the signed-in member's blacklist on
            // the server.
            assertTrue(3L in LocalServer.blacklists[LocalServer.signedInMemberId]!!)
        } finally {
            // The block is undone and the session resynchronized even on failure, because
            // blacklists live in shared server state.
            LocalServer.blacklists[LocalServer.signedInMemberId]?.remove(3L)
            AppSession.synchronize()
        }
    }
}
