/*
 * Drives CallbackDispatcher against the local server from a running activity. One test adds a
 * quick reaction to a feed post from inside an open dialog. The other reacts to a comment shown by
 * a CommentComponent. Each test starts the screen and synchronizes the session first, and calls
 * Screen.idle after each dispatch so queued server replies and view updates have run before
 * anything is asserted.
 */
package actions

import android.view.LayoutInflater
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.models.Person
import com.syrino.android.databinding.ComponentCommentBinding
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.testing.Screen
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    private lateinit var activity: com.syrino.android.contexts.MainActivity

    @Before
    fun start() {
        activity = Screen.start()
        AppSession.synchronize()
    }

    /**
     * Requests the feed with null arguments and returns its first card. The consumer only fills
     * cards once the main looper is idled, so without the idle, cards would still be the empty
     * list and first() would throw.
     */
    private fun firstCard(): ArticleCard {
        var cards: List<ArticleCard> = emptyList()
        NetworkPresenter.getFeed(null, MNConsumer { cards = it }, null)
        Screen.idle()
        return cards.first()
    }

    @Test
    fun aQuickReactionFromThePostMenuReactsAndClosesTheMenu() {
        val card = firstCard()
        var scope: SmallDialogScope? = null
        // The content lambda hands out its own SmallDialogScope when the dialog is composed,
        // giving the dispatcher a live dialog to close. scope is set only after show(), which is
        // why the idle comes before the !!.
        SmallDialog { scope = this; Cancel() }.show()
        Screen.idle()
        // With selector 0, a post card and a dialog scope, the emoji is expected to be stored as a
        // reaction on that post, and the dialog must be gone afterwards.
        CallbackDispatcher(card, MNConsumer<Any?> { }, 0, scope!!).invoke("🎉")
        Screen.idle()
        assertTrue(UserReactionsRepository.getReactionsByTypeAndId(TargetableType.POST, card.postId).any { it.baseEmoji == "🎉" })
        assertNull(Screen.dialog())
        // Runs after all assertions, applying the stored reactions back to the card with the same
        // emoji. Nothing checks its outcome.
        card.updateReactions("🎉", UserReactionsRepository.getReactionsByTypeAndId(TargetableType.POST, card.postId).toMutableList(), {})
        Screen.idle()
    }

    @Test
    fun aCommentReactionShowsOnTheCommentAndARefusalRollsItBack() {
        val card = firstCard()
        val comment = Comment(41, card, Person(2, "Bo", "Lee"), "Nice")
        val model = CommentModel(comment)
        val component = CommentComponent(model)
        val view = component.createView(LayoutInflater.from(activity))
        val mine = mutableListOf<String>()
        // Selector 6 takes the comment model, the member's own reaction list and the component.
        // The reaction must appear both in the comment's reactions map and in the bound reactions
        // text, formatted as "[emoji count]".
        CallbackDispatcher(model, mine, 6, component).invoke("👍")
        Screen.idle()
        assertEquals(mapOf("👍" to 1), comment.reactions)
        assertEquals("[👍 1]", ComponentCommentBinding.bind(view).commentReactions.text.toString())

        // The test treats comment id 0 as one the server refuses. The map, the member's list and
        // the view text must all end empty, so any change made before the reply has to be undone.
        val refused = CommentModel(Comment(0, card, Person(2, "Bo", "Lee"), "Gone"))
        val refusedComponent = CommentComponent(refused)
        val refusedView = refusedComponent.createView(LayoutInflater.from(activity))
        val refusedMine = mutableListOf<String>()
        CallbackDispatcher(refused, refusedMine, 6, refusedComponent).invoke("👍")
        Screen.idle()
        assertTrue(refused.comment.reactions.isEmpty() && refusedMine.isEmpty())
        assertEquals("", ComponentCommentBinding.bind(refusedView).commentReactions.text.toString())
    }
}
