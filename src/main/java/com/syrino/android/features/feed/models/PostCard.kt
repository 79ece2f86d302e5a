package com.syrino.android.features.feed.models

import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.data.models.User
import com.syrino.android.app.network.CommandError
import app.feed.actions.PostCardAction
import app.feed.actions.ReactionErrorHandler
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.features.reactions.helpers.processReactionUpdate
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
import android.content.Context
import android.view.View
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.components.BaseTargetable
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.MediaAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.ui.components.text.TextComponent
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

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

    /** Whether the member saved the post, as the server says; toggleBookmark keeps it. */
    var hasCurrentUserBookmarked = false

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

    /** The post's own data: its header media and moderation state. */
    var post: PostData = PostData()

    /** The server's processing state: "processing" while its video is made ready, else "published". */
    var postStatus: String = "published"

    var reactingEnabled: Boolean = true

    var commentsEnabled: Boolean = true

    var contrastStyle: ContrastStyle = ContrastStyle.DEFAULT

    var postAttachment: MediaAttachment = EmptyAttachment()

    var tags: List<String> = emptyList()

    var locationName: String = ""

    var createdAt: ZonedDateTime = ZonedDateTime.now()

    var isPinnedActivityInOneSpace: Boolean = false

    var shouldShowAttribution: Boolean = true

    var reactions: List<EmojiReactionData> = emptyList()

    val id: Long get() = postId

    val postTitle: String get() = title

    val owningSpaceId: Long get() = owningSpaceTag.id

    /** The space whose look the card takes. */
    val contextSpace: Tag get() = owningSpaceTag

    val contextTheme: ThemeData get() = owningSpaceTag.overrideTheme

    /** The scope of the post's reactions, by the space it is in. */
    val contentScope: String get() = "space:${owningSpaceTag.id}"

    val shareLink: String get() = "${Network.current().url}/posts/$postId"

    val shouldShowTags: Boolean get() = tags.isNotEmpty()

    val isCourseItem: Boolean get() = this is CourseItemCard

    /** Whether opening the post is refused to the member: it is in a gated space they are not in. */
    val wouldLockPostOpenForUser: Boolean get() = !owningSpaceTag.isMember && owningSpaceTag.isAccessGated

    /** The post as reacted-to content. */
    val baseTargetable: BaseTargetable
        get() = object : BaseTargetable {
            override val targetableType = TargetableType.POST
            override val targetableId = postId
            override var reactions: List<EmojiReactionData>
                get() = this@PostCard.reactions
                set(value) { this@PostCard.reactions = value }

            override fun onReactionsChanged() {
                onReactionsChangedListener?.invoke()
            }
        }

    fun hasMainImage(): Boolean = post.headerImageUrl.isNotEmpty() || postAttachment is ImageAttachment

    /** Over an image in the feed the story and attribution take the card's contrast; detail mode keeps the default. */
    fun getStoryAndAttributionContrastStyle(detailMode: Boolean): ContrastStyle =
        if (detailMode) ContrastStyle.DEFAULT else contrastStyle

    /** When the post was made: the date in the feed, the date and time in detail mode. */
    fun buildDateText(detailMode: Boolean, context: Context): String =
        createdAt.format(if (detailMode) DateTimeFormatter.ofPattern("MMM d, yyyy h:mm a") else DateTimeFormatter.ofPattern("MMM d"))

    fun buildLocationAndDateText(detailMode: Boolean, context: Context): String =
        listOf(locationName, buildDateText(detailMode, context)).filter { it.isNotEmpty() }.joinToString(" · ")

    fun buildSpaceAndLocationText(): String =
        listOf(owningSpaceTag.name.get(), locationName).filter { it.isNotEmpty() }.joinToString(" · ")

    /** Shows the information line in the text component: smaller and muted in the feed. */
    fun setupInformationText(component: TextComponent, detailMode: Boolean, text: String) {
        component.withDefaultHorizontalMargins()
        component.model.apply {
            styleResourceId = if (detailMode) R.style.T_PARAGRAPH_DEFAULT else R.style.ClearText_BodyBase
            color = MNColor.textSecondaryColor
        }.setText(text)
    }

    /** Opens the posts with the tag. */
    fun onTagClicked(tag: String?, sender: View?) {
        if (tag.isNullOrEmpty()) return
        com.syrino.android.features.feed.screens.ContextualFeedFragment.createForTag(tag).show()
    }

    var isRead: Boolean = false
        private set

    fun markRead() {
        isRead = true
    }

    /** Told when the post's reactions change. */
    @Transient var onReactionsChangedListener: (() -> Unit)? = null

    /** The member the card is attributed to: its creator. */
    val attributedUser: Person get() = creator

    /**
     * Reacts with the emoji, or takes the member's reaction back when they had reacted with it:
     * the card and currentUserReactions show it at once, onUpdated runs when the server took it,
     * and ReactionErrorHandler rolls the card back when it refuses, which the member is shown.
     */
    fun updateReactions(emoji: String, currentUserReactions: MutableList<EmojiReactionData>, onUpdated: MNAction) {
        val wasSelected = currentUserReactions.any { it.baseEmoji == emoji }
        val previousMine = currentUserReactions.toList()
        reactions = processReactionUpdate(reactions, emoji, emoji, wasSelected)
        if (wasSelected) currentUserReactions.removeAll { it.baseEmoji == emoji } else currentUserReactions.add(EmojiReactionData(emoji, mapOf(emoji to 1), 1))
        UserReactionsRepository.setReactions(TargetableType.POST, postId, currentUserReactions.toList())
        val rollback = ReactionErrorHandler(if (wasSelected) 0 else 1, this, emoji, emoji, {
            UserReactionsRepository.setReactions(TargetableType.POST, postId, previousMine)
            onReactionsChangedListener?.invoke()
        }, wasSelected)
        NetworkPresenter.updatePostReaction(null, postId, emoji, !wasSelected, onUpdated, MNConsumer { error ->
            rollback.accept(error)
            DialogUtil.showError(error)
        })
    }

    companion object {
        /** The card of the first of [posts], or null when there is none. */
        @JvmStatic
        fun create(posts: List<PostCard>): PostCard? = posts.firstOrNull()
    }

    /** Course lessons are opened only once their course's space has been checked. */
    val isNotCourseItem: Boolean get() = !isCourseItem

    init {
        Feed.loadedCards[this] = postId
    }

    /** Only the creator edits a post. */
    val canCurrentUserEdit: Boolean get() = isCurrentUserPost

    /** Members of the owning space share its posts. */
    val canCurrentUserShare: Boolean get() = owningSpaceTag.isMember

    /** When the server expects the post's video to be processed; null when none is being processed. */
    var predictedCompletionTime: java.time.ZonedDateTime? = null

    /** The external id of the video asset the post shows first; null when it shows none. */
    var mainVideoExternalAssetId: String? = null

    /** The image of the post's main video, once captured. */
    var mainVideoThumbnailUrl: String = ""

    fun updateFromRealtime(data: com.syrino.android.data.json.VideoThumbnailCapturedData) {
        mainVideoThumbnailUrl = data.thumbnailUrl
    }

    /** The post's video is ready when its transcoding completed. */
    fun updateFromRealtime(data: com.syrino.android.data.json.VideoTranscodingFinishedData) {
        postStatus = if (data.assetStatus == "complete") "published" else "processing"
    }
}
