/*
 * Drives the quick post composer through Screen as a user would. It opens the create menu from the
 * title bar's right icon, picks a post kind, fills fields and publishes. It then checks both the
 * texts on screen and what LocalServer holds. The @After step clears the saved draft and
 * LocalServer's polls and votes, so one test's poll never reaches the other.
 */
package com.syrino.android.ui.utils

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The quick post composer's "Post type": DialogUtil's create menu, then its poll menu. */
@RunWith(RobolectricTestRunner::class)
class CreateMenusTest {
    @After
    fun forgetDraft() {
        DraftQuickPost.deleteDraftQuickPost(false)
        com.syrino.android.server.LocalServer.polls.clear()
        com.syrino.android.server.LocalServer.pollVotes.clear()
    }

    @Test
    fun aListPollNeedsTwoChoicesThenShowsInTheFeedWhereAVoteShowsEachShare() {
        val activity = Screen.start()
        Screen.tap(activity, "id:title_primary_right_icon")
        Screen.tap(activity, "Multiple choice poll")
        // Screen.type finds the field by its hint, or finds a Compose field by the label shown
        // just before it.
        Screen.type(activity, "Ask Book Club a question", "Where should we meet?")
        Screen.type(activity, "Choice 1", "Library")
        Screen.tap(activity, "Publish")
        // With only one choice filled, Publish shows this error instead of publishing; back then
        // cancels that dialog so typing reaches the form again.
        assertTrue("Give at least two choices" in Screen.texts(activity))
        Screen.back(activity)
        Screen.type(activity, "Choice 2", "Cafe")
        Screen.tap(activity, "Publish")
        // Published, the feed shows again, the new poll first by its date.
        val texts = Screen.texts(activity)
        // indexOf gives -1 for a missing text, so this range check also requires both texts to be
        // shown, the new poll above the older post.
        assertTrue(texts.indexOf("Where should we meet?") in 0 until texts.indexOf("Meeting moved to Thursday"))
        // Tapping a choice's text casts the vote.
        Screen.tap(activity, "Library")
        assertTrue(Screen.texts(activity).containsAll(listOf("Where should we meet?", "Library  100% ✓", "Cafe  0%")))
        // The only poll's vote map holds 1 under key 1 after this single vote.
        assertEquals(1L, com.syrino.android.server.LocalServer.pollVotes.values.single()[1L])
    }

    @Test
    fun aQuickPostTurnsIntoAPollOfTheKindChosen() {
        val activity = Screen.start()
        Screen.tap(activity, "id:title_primary_right_icon")
        Screen.tap(activity, "Quick post")
        assertTrue(Screen.tap(activity, "Post type"))
        // The dialog is on top, so texts lists only its entries, in order.
        assertEquals(listOf("Poll", "Event", "Article", "Quick discussion", "Cancel"), Screen.texts(activity))
        Screen.tap(activity, "Poll")
        assertEquals(listOf("One choice poll", "Many choices poll", "Percentage poll", "Cancel"), Screen.texts(activity))
        Screen.tap(activity, "Percentage poll")
        val draft = (FragmentNavigator.currentFragment as PostFragment).draft as DraftPoll
        // The draft has become a DraftPoll of type percentage, and its owning space falls back to
        // id 10.
        assertEquals("percentage" to 10L, draft.pollType to draft.owningSpaceTagWithFallback.id)
    }
}
