/*
 * Handles the choices and results of a post's menu, selected by an integer code, and reports back
 * through a callback that accepts any value. Blocking the creator sends a blacklist request. Its
 * follow-up is a new PostMenuAction2 with POST_BLOCKED, carrying the same callback and card.
 * Outcomes reach the callback either as MoreMenuResult values or as the card itself.
 */
package actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.constants.ToastStyle
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import app.events.ErrorDialogConsumer

import app.menu.MenuActionRunner

import java.io.Serializable

class PostMenuAction2(private val action: Int, private val callback: MNConsumer<Any?>, private val post: PostCard) : MNAction, Serializable {

    /**
     * Defaults to POST_EDITED. No branch names that code, so it falls to the else branch and
     * passes the card straight to the callback.
     */
    constructor(post: PostCard, callback: MNConsumer<Any?>)
            : this(POST_EDITED, callback, post)

    override fun runThrows() {
        val theCard = post
        val theCallback = callback

        when (action) {
            BOOKMARK_ADDED -> {

                LoadingDialog.close()

                // The bookmark flag decides the outcome. When it is set, the added message shows
                // in success style and the callback is not called. When it is clear, the removed
                // message shows and the callback receives a result.
                if (theCard.hasCurrentUserBookmarked) {
                    val props = MNString.fromStringRes(R.string.post_bookmark_added, theCard.postTypeFriendly)
                    ToastUtil.showStyle(props, ToastStyle.SUCCESS, MenuActionRunner(28))
                } else {
                    ToastUtil.showNeutral(MNString.fromStringRes(R.string.post_bookmark_removed, theCard.postTypeFriendly))
                    MNCallback.safeInvoke(theCallback, MoreMenuResult.create(3))
                }
            }

            BLOCK_CREATOR -> {
                LoadingDialog.showDark()
                // The creator's id is blacklisted, not the post. On success the chained
                // POST_BLOCKED instance finishes the flow and closes the loading dialog.
                NetworkPresenter.blacklistMember(FragmentNavigator.getSubscriptionHandler(),
                    theCard.creator.id, PostMenuAction2(POST_BLOCKED, theCallback, theCard), ErrorDialogConsumer(16))
            }
            // Toggling the not-interesting blacklist is delegated to DialogUtil, which receives
            // the callback's accept method as a function reference.
            BLOCK -> DialogUtil.togglePostBlacklist(theCard, BlacklistTypes.NOT_INTERESTING, null, theCallback::accept)
            POST_BLOCKED -> {
                // Block Successful
                Feed.markAllStale()
                LoadingDialog.close()
                ToastUtil.showNeutral(MNString.fromStringRes(R.string.blacklist_success, theCard.creator.firstName))
                MNCallback.safeInvoke(theCallback, MoreMenuResult.create(10))
            }
            else -> {
                // Reached for POST_EDITED and any unknown code. Unlike the other branches, it
                // calls accept directly instead of going through MNCallback.safeInvoke.
                theCallback.accept(theCard)
            }
        }
    }

    companion object {
        const val POST_BLOCKED = 0
        const val BLOCK_CREATOR = 1
        const val BLOCK = 2
        const val BOOKMARK_ADDED = 3
        const val POST_EDITED = 4
    }
}
