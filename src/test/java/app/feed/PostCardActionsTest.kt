/*
 * Exercises the post-card helpers from app.feed.postcard directly, rather than through taps:
 * PostCardConsumer, PostCardFunction and PostCardReactionHandler. Each is built over an
 * ArticleComposite made from a fetched or hand-made card and a shown GlobalFeedFragment, and each
 * is picked by its integer index. The cases are a reaction the server refuses, the more-menu and
 * author actions, the join prompt for a space the member is not in, and a reaction toggle plus the
 * list of who reacted. Results are read from LocalServer, UserReactionsRepository,
 * FragmentNavigator and the screen texts. start must run before each test so the activity and
 * session exist.
 */
package app.feed

import app.feed.postcard.PostCardConsumer
import app.feed.postcard.PostCardFunction
import app.feed.postcard.PostCardReactionHandler
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.server.LocalServer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.models.Tag
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.articles.ArticleCompositeModel
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PostCardActionsTest {
    private lateinit var activity: com.syrino.android.contexts.MainActivity

    @Before
    fun start() {
        activity = Screen.start()
        AppSession.synchronize()
    }

    /**
     * Fetches the feed through NetworkPresenter and idles so the consumer has filled cards before
     * the first one is taken. It throws if the feed is empty.
     */
    private fun firstCard(): ArticleCard {
        var cards: List<ArticleCard> = emptyList()
        NetworkPresenter.getFeed(null, MNConsumer { cards = it }, null)
        Screen.idle()
        return cards.first()
    }

    @Test
    fun aRefusedReactionIsRolledBack() {
        val card = firstCard()
        // The card carries an id the test expects the server to refuse, while its creator and
        // space come from a real card.
        val refused = ArticleCard(987654, "Gone", card.creator, card.owningSpaceTag, "")
        var updated = false
        var changed = 0
        refused.onReactionsChangedListener = { changed++ }
        // After the refused update the card must hold no reactions, and the repository must hold
        // none for POST 987654. The completion action must not run, and the changed listener must
        // fire exactly once across the attempt and its rollback.
        refused.updateReactions("👍", mutableListOf(), MNAction { updated = true })
        Screen.idle()
        assertTrue(refused.reactions.isEmpty())
        assertTrue(UserReactionsRepository.getReactionsByTypeAndId(TargetableType.POST, 987654).isEmpty())
        assertFalse(updated)
        assertEquals(1, changed)
    }

    @Test
    fun theMoreMenuResultOpensThePostAndTheAuthorTapOpensTheProfile() {
        val feed = GlobalFeedFragment.create()
        feed.show()
        Screen.idle()
        val card = firstCard()
        val composite = ArticleComposite(ArticleCompositeModel(card, feed))
        // Consumer index 2 given more-menu result 6 must navigate to PostFragment, and index 0
        // given null must open the author's profile, which shows the full name.
        PostCardConsumer(composite, 2).accept(MoreMenuResult.create(6))
        Screen.idle()
        assertTrue(FragmentNavigator.currentFragment is PostFragment)
        PostCardConsumer(composite, 0).accept(null)
        Screen.idle()
        assertTrue(Screen.texts(activity).contains(card.creator.firstName + " " + card.creator.lastName))
    }

    @Test
    fun reactingOnASpaceOneIsNotInOffersToJoinItFirst() {
        val feed = GlobalFeedFragment.create()
        feed.show()
        Screen.idle()
        // This tag matches space 10 except that its second boolean is false, and the card in that
        // space is treated as outside the member's spaces.
        val outside = Tag(10, MNString.fromString("Book Club"), "circle", SpacePrivacy.PUBLIC, true, false, false, false, true, false)
        val card = ArticleCard(1234, "Hello", firstCard().creator, outside, "")
        // Function index 2 is invoked directly, and for this card it must offer Join and View
        // rather than react.
        PostCardFunction(ArticleComposite(ArticleCompositeModel(card, feed)), 2)()
        assertTrue(Screen.texts(activity).containsAll(listOf("Join", "View")))
    }

    @Test
    fun tappingAReactionSendsItAndLongPressListsWhoReacted() {
        val feed = GlobalFeedFragment.create()
        feed.show()
        Screen.idle()
        val card = firstCard()
        val composite = ArticleComposite(ArticleCompositeModel(card, feed))
        feed.addBodyComponent(composite)
        val thumbs = EmojiReactionData("👍", mapOf("👍" to 1), 1)
        // Handler index 2 toggles the signed-in member's 👍 on the server, and calling it a second
        // time further down removes it again.
        PostCardReactionHandler(composite, 2)(thumbs)
        Screen.idle()
        // The orEmpty calls turn a missing post or member entry into an empty collection, so the
        // check fails cleanly instead of throwing.
        assertTrue("👍" in LocalServer.postReactions[card.postId].orEmpty()[LocalServer.signedInMemberId].orEmpty())
        // Index 3 lists who reacted with that emoji, and that list must show the signed-in
        // member's full name.
        PostCardReactionHandler(composite, 3)(thumbs)
        Screen.idle()
        val me = LocalServer.members.getValue(LocalServer.signedInMemberId)
        assertTrue(Screen.texts(activity).contains("${me.firstName} ${me.lastName}"))
        // The safe call means the test goes on whether or not the list opened as a dialog.
        Screen.dialog()?.dismiss()
        PostCardReactionHandler(composite, 2)(thumbs)
        Screen.idle()
        assertFalse("👍" in LocalServer.postReactions[card.postId].orEmpty()[LocalServer.signedInMemberId].orEmpty())
    }
}
