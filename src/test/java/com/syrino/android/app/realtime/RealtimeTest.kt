/*
 * Checks state that reaches the app from LocalServer: push tokens and topics, reaction counts,
 * live broadcasts and a video post finishing processing. Tests change LocalServer's shared maps
 * and the signed-in member, and restore() puts them back after each test. It also removes quick
 * posts with ids above 300 and the saved draft, then calls AppSession.synchronize(). Timed server
 * events are driven by idling the main looper.
 */
package com.syrino.android.app.realtime

import com.google.firebase.messaging.FirebaseMessaging
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import android.net.Uri
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.media.data.LocalFileInfo
import org.robolectric.shadows.ShadowLooper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RealtimeTest {
    @After
    fun restore() {
        // Puts back member 1, since the token test signs out by setting 0, and clears the state
        // the tests add.
        LocalServer.signedInMemberId = 1
        LocalServer.fcmTokens.clear()
        LocalServer.liveMeetings.clear()
        // Drops only member 1's reaction on post 100, so the reaction from another member stays.
        LocalServer.postReactions.getValue(100L).remove(1L)
        LocalServer.quickPosts.keys.removeAll { it > 300 }
        DraftQuickPost.deleteDraftQuickPost(false)
        AppSession.synchronize()
    }

    @Test
    fun theSignedInAppSendsItsPushTokenAndSubscribesToItsTopics() {
        var token = ""
        // The token is captured from the messaging library so it can be compared with what the
        // server stored.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token = it }
        LocalServer.signedInMemberId = 0
        Screen.start()
        // Nobody signed in: onboarding starts, no token goes out.
        assertNull(LocalServer.fcmTokens[0L])
        assertTrue(LocalServer.fcmTokens.isEmpty())

        LocalServer.signedInMemberId = 1
        Screen.start()
        assertEquals(token, LocalServer.fcmTokens[1L])
        // Member 1's sign-in both stores the token under key 1 and subscribes to the "network-1"
        // topic.
        assertTrue(FirebaseMessaging.getInstance().subscribedTopics.contains("network-1"))
    }

    @Test
    fun aReactionComesBackOverRealtimeAndTheLoadedCardTakesTheServersCount() {
        Screen.start()
        GlobalFeedFragment.create().show()
        Screen.idle()
        val card = Feed.findPostCard(100)!!
        var redraws = 0
        card.onReactionsChangedListener = { redraws++ }
        // A 🎉 reaction with no prior user list is sent. The server already counts one from another
        // member and adds this member's one, so the card takes 2 from the server.
        card.updateReactions("🎉", mutableListOf(), MNAction { })
        // The server counts Blake's and this member's: the card shows its two.
        assertEquals(listOf(EmojiReactionData("🎉", mapOf("🎉" to 2), 2)), card.post.reactions)
        // The card's reactions and its post's reactions must match, and the listener fires once
        // for the update.
        assertEquals(card.post.reactions, card.reactions)
        assertEquals(1, redraws)
    }

    @Test
    fun aBroadcastGoneLiveShowsOnTheHomeFeedARefusedOneDoesNot() {
        val activity = Screen.start()
        // A title of only a space is refused, so no live space is added.
        NetworkPresenter.createChimeMeeting(null, 10, " ", false, false, null, null)
        assertEquals(0, Network.current().onlineLiveSpaces.count)

        NetworkPresenter.createChimeMeeting(null, 10, "Reading night", false, false, null, null)
        // A proper title makes space 10 the only online live space, and the home feed then shows
        // the title.
        assertEquals(10L, Network.current().onlineLiveSpaces.toList().single().id)
        GlobalFeedFragment.create().show()
        assertTrue(Screen.texts(activity).contains("Reading night"))
    }

    @Test
    fun aPostedVideoIsTranscodedLaterItsCardHearsOfItAndTheCreatorIsTold() {
        val activity = Screen.start()
        Screen.tap(activity, "id:title_primary_right_icon")
        Screen.tap(activity, "Quick post")
        (FragmentNavigator.currentFragment as PostFragment).attachToQuickPost(LocalFileInfo(Uri.parse("content://media/7"), "video/mp4", "walk.mp4"))
        activity.findViewById<android.widget.EditText>(com.syrino.android.R.id.editInput)!!.setText("Trail video")
        Screen.tap(activity, "Publish")
        val postId = LocalServer.quickPosts.keys.last()
        // Right after publishing, the newest quick post is still being processed, so its card has
        // an empty thumbnail URL.
        assertEquals("processing", LocalServer.quickPosts.getValue(postId).status)
        GlobalFeedFragment.create().show()
        Screen.idle()
        val card = Feed.findPostCard(postId)!!
        assertEquals("", card.mainVideoThumbnailUrl)

        // Two seconds of looper time let the server's scheduled processing finish. The card then
        // builds its thumbnail URL from the network URL and its external asset id.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals("${LocalServer.networkUrl}/assets/${card.mainVideoExternalAssetId}/thumbnail.jpg", card.mainVideoThumbnailUrl)
        assertEquals("published", card.postStatus)
        // The creator is told through a string resource that is looked up by its raw id.
        assertTrue(Screen.texts(activity).contains(activity.getString(2131888494)))
    }
}
