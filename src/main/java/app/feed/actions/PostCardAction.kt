package app.feed.actions

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.query.SavedPostQuery

import java.io.Serializable

import timber.log.Timber

/**
 * Post card action selected by [type]: 0 deletes the post, 1 removes it from the saved posts,
 * any other value adds it to the saved posts. [onDone] is invoked afterwards.
 */
class PostCardAction(
    private val card: PostCard,
    private val onDone: MNAction?,
    private val type: Int
) : MNAction, Serializable {

    /**
     * Every branch logs, changes the feed, then passes onDone to MNCallback.safeInvoke. onDone is
     * nullable and is passed as is.
     */
    override fun runThrows() {
        when (type) {
            0 -> {
                Timber.d("Post Deleted")
                // Only the delete branch sends an analytics event.
                LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_delete")

                Feed.removeCardByPostId(card.postId)
                MNCallback.safeInvoke(onDone)
            }
            1 -> {
                Timber.d("Removed Saved Post")
                // Both saved-post branches edit the feed instance keyed by
                // SavedPostQuery.generateFeedKey(), not the feed that shows the card. The change
                // is made by post id.
                Feed.signalRemovePostFromInstance(SavedPostQuery.generateFeedKey(), card.postId)
                MNCallback.safeInvoke(onDone)
            }
            else -> {
                Timber.d("Saved Post")
                Feed.signalAddPostToInstance(SavedPostQuery.generateFeedKey(), card.postId)
                MNCallback.safeInvoke(onDone)
            }
        }
    }
}
