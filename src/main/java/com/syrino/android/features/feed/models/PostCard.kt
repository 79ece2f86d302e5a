package com.syrino.android.features.feed.models

import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.data.models.User
import com.syrino.android.app.network.CommandError
import app.feed.actions.PostCardAction
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** A post as a feed shows it: its type, creator, owning space and the member's state on it. */
open class PostCard(
    val postId: Long,
    /** The server's post type: "article", "poll", "event", "tip", ... */
    val postType: String,
    val title: String,
    val creator: Person,
    val owningSpaceTag: Tag
) : Serializable {
    var hasCurrentUserMuted = false
        private set
    var hasCurrentUserMutedBefore = false
        private set
    var isReported = false
        private set

    /** The post type as the member reads it, lower case: "post", "event", "poll", ... */
    val postTypeFriendly: MNString
        get() = MNString.fromStringRes(
            when (postType) {
                "event" -> R.string.post_type_event
                "poll" -> R.string.post_type_poll
                "article" -> R.string.post_type_article
                "tip" -> R.string.post_type_tip
                else -> R.string.post_type_post
            }
        )

    /** Mutes or unmutes the post's notifications, then reports result 4. */
    fun toggleMute(mute: Boolean, onDismiss: MNConsumer<MoreMenuResult>) {
        NetworkPresenter.mutePost(null, postId, mute, MNAction {
            hasCurrentUserMuted = mute
            if (mute) hasCurrentUserMutedBefore = true
            MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(4))
        }, MNConsumer { DialogUtil.showError(it) })
    }

    fun markReported() {
        isReported = true
    }

    /** Reports the post for the reason, then runs onReported and reports result 9. */
    fun report(@StringRes reasonResId: Int, onReported: MNAction, onDismiss: MNConsumer<MoreMenuResult>) {
        NetworkPresenter.reportPost(null, postId, MNString.fromStringRes(reasonResId).get(), MNAction {
            MNCallback.safeInvoke(onReported)
            MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(9))
        }, MNConsumer { DialogUtil.showError(it) })
    }

    /** Whether the member saved the post; toggleBookmark keeps it. */
    var hasCurrentUserBookmarked = false
        private set

    val isCurrentUserPost: Boolean get() = creator.id == User.current().id

    /** Only the creator may delete a post. */
    val canCurrentUserDelete: Boolean get() = isCurrentUserPost

    /** The post type as the member reads it, plural: "posts", "events", ... */
    val postTypePluralFriendly: MNString
        get() = MNString.fromStringRes(
            when (postType) {
                "event" -> R.string.post_type_events
                "poll" -> R.string.post_type_polls
                "article" -> R.string.post_type_articles
                "tip" -> R.string.post_type_tips
                else -> R.string.post_type_posts
            }
        )

    /** Deletes the post, takes it out of the feeds, then runs onDeleted. */
    fun delete(handler: SubscriptionHandler?, onDeleted: MNAction, onError: MNConsumer<in CommandError>) {
        NetworkPresenter.deletePost(handler, postId, creator.id, PostCardAction(this, onDeleted, 0), onError)
    }

    /** Saves the post, or takes it off the saved posts when it is saved, then runs onToggled. */
    fun toggleBookmark(handler: SubscriptionHandler?, onToggled: MNAction, onError: MNConsumer<in CommandError>) {
        val bookmark = !hasCurrentUserBookmarked
        NetworkPresenter.bookmarkPost(handler, postId, bookmark, MNAction {
            hasCurrentUserBookmarked = bookmark
            PostCardAction(this, onToggled, if (bookmark) 2 else 1).run()
        }, onError)
    }
}
