/*
 * Runs one of two post menu choices, and the choice is fixed by the order of the constructor
 * arguments. The order (card, feedContext, callback) sets mode 0, which opens the additional more
 * menu and forwards its results to callback. The order (feedContext, callback, card) sets mode 1,
 * which starts a new comment. Instances are zero-argument functions, so they can be passed
 * directly as menu row actions.
 */
package actions

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

class PostMoreAction : () -> Unit {
    val mode: Int
    val feedContext: Int
    val callback: MNConsumer<Any?>
    val card: PostCard

    // Starts a new comment on the post.
    constructor(
        feedContext: Int,
        callback: MNConsumer<Any?>,
        card: PostCard
    ) {
        mode = 1
        this.feedContext = feedContext
        this.callback = callback
        this.card = card
    }

    // Opens the additional more menu for the post.
    constructor(
        card: PostCard,
        feedContext: Int,
        callback: MNConsumer<Any?>
    ) {
        mode = 0
        this.card = card
        this.feedContext = feedContext
        this.callback = callback
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                Timber.d("More Selected")
                DialogUtil.showAdditionalMoreMenu(card, feedContext, callback::accept)
            }
            else -> {
                Timber.d("(New) Comment Selected")

                // In detail mode the callback receives result code 2 and no navigation happens. In
                // any other feed context, a post screen is built for this card with a new comment
                // started.
                if (FeedContext.isDetailMode(feedContext)) {
                    val result = MoreMenuResult.create(2)
                    MNCallback.safeInvoke(callback, result)
                } else {
                    PostNavigationBuilder()
                        .withPostCard(card)
                        .withStartNewComment()
                        .go()
                }
            }
        }
    }
}
