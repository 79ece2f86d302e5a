/*
 * Drives a feed card's action bar inside GlobalFeedFragment after the activity starts and the
 * session synchronizes. The first test taps "More" and expects the card's menu. The second builds
 * ActionBarComponents by hand over a fetched card and over a card whose space tag differs, then
 * fires ActionBarClickListener index 0 on each. It checks that the reaction callback runs only for
 * the fetched card and that the other card gets a Join/View prompt.
 */
package app.feed

import app.feed.postcard.ActionBarClickListener
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.components.ActionBarComponent
import com.syrino.android.features.feed.components.ActionBarModel
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActionBarTapsTest {
    @Test
    fun moreOnAFeedCardOpensItsMenu() {
        val activity: MainActivity = Screen.start()
        AppSession.synchronize()
        GlobalFeedFragment.create().show()
        // Screen.tap returns whether something labelled "More" was tapped, so a missing button
        // fails here rather than at the menu check.
        assertTrue(Screen.tap(activity, "More"))
        // Comments, Save, Mute, Share and More, the first commit's post menu.
        assertTrue(Screen.texts(activity).containsAll(listOf("Comments", "Save article", "Mute article", "Share", "More")))
    }

    @Test
    fun reactingIsForMembersOfThePostsSpaceOthersAreOfferedToJoin() {
        val activity: MainActivity = Screen.start()
        AppSession.synchronize()
        val feed = GlobalFeedFragment.create()
        feed.show()
        var cards: List<ArticleCard> = emptyList()
        // The feed is delivered through the consumer, and the idle lets that delivery finish
        // before cards.first() is read.
        NetworkPresenter.getFeed(null, MNConsumer { cards = it }, null)
        Screen.idle()
        var reactions = 0
        // Index 0 on the bar built from the fetched card must call the add-reaction handler, so
        // reactions goes from 0 to 1.
        val member = ActionBarComponent(ActionBarModel().setFeedCardModel(cards.first()).setFeedHost(feed).setOnAddReactionClick { reactions++ })
        ActionBarClickListener(member, 0).onClick(null)
        assertEquals(1, reactions)
        // This is the same space id and name as elsewhere, but the second boolean argument is
        // false, and the resulting card is treated as outside the member's spaces.
        val outside = Tag(10, MNString.fromString("Book Club"), "circle", SpacePrivacy.PUBLIC, true, false, false, false, true, false)
        val card = ArticleCard(1234, "Hello", cards.first().creator, outside, "")
        val stranger = ActionBarComponent(ActionBarModel().setFeedCardModel(card).setFeedHost(feed).setOnAddReactionClick { reactions++ })
        // The same tap on this card must not call the handler, so the count stays 1, and the Join
        // and View choices are shown instead.
        ActionBarClickListener(stranger, 0).onClick(null)
        assertEquals(1, reactions)
        assertTrue(Screen.texts(activity).containsAll(listOf("Join", "View")))
    }
}
