/*
 * Runs one of eight action bodies picked by caseId, reading flag, payload and extra as inputs
 * whose meaning and type depend on the case. Each branch casts payload and extra to the type it
 * needs, so a dispatcher built with arguments that don't match its caseId fails with
 * ClassCastException when invoked. The cases cover editing a post from its menu, opening or
 * forwarding a link, delegating to FeedInstance or Conversation processing, picking one of two
 * functions, handling gift definitions, and starting a pair conversation. Cases 2, 3 and the
 * default return the delegate's result; every other case returns Unit.
 */
package actions

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil

import conversations.ConversationCallbacks

import java.io.Serializable

import timber.log.Timber

/**
 * Runs one of several action bodies, chosen by [caseId].
 */
class ActionDispatcher(
    val flag: Boolean,
    val payload: Any?,
    val extra: Any?,
    val caseId: Int
) : Function0<Any?> {

    /**
     * Any caseId not in 0..6 falls to the else branch, so 7, 99 and -1 all treat payload as a
     * Conversation and process a chat message.
     */
    override operator fun invoke(): Any? {
        when (caseId) {
            0 -> {
                Timber.d("Edit Selected")
                // The cast is non-nullable, so a null payload or a non-PostCard payload throws
                // here before any type check runs.
                val post = payload as com.syrino.android.features.feed.models.PostCard

                if (post is EventCard) {
                    // For events, flag chooses between asking single-versus-all instances through
                    // a dialog and opening the web editor directly; both dialog actions wrap the
                    // same post.
                    if (flag) {
                        com.syrino.android.ui.utils.DialogUtil.showSingleVsAllInstanceDialog(
                            4,
                            true,
                            EventMenuAction(
                                post,
                                8
                            ),
                            EventMenuAction(
                                post,
                                9
                            )
                        )
                    } else {
                        WebUiNavigator.inNetwork().editEvent(
                            post
                        ).show()
                    }
                } else if (post is ArticleCard) {
                    WebUiNavigator.inNetwork().editArticle(
                        post
                    ).show()
                } else if (post is QuickPostCard || post is PollCard) {
                    // Quick posts and polls open no web editor; the result goes back through the
                    // extra consumer, which is cast as nullable so a null extra reaches safeInvoke
                    // unchanged.
                    @Suppress("UNCHECKED_CAST")
                    MNCallback.safeInvoke(
                        extra as MNConsumer<MoreMenuResult>?, MoreMenuResult.create(6)
                    )
                } else {
                    // Any other PostCard subtype is logged with its id, and the consumer receives
                    // a default MoreMenuResult.
                    Timber.d(
                        "Got a non-valid PostCard type for Edit more menu action!" + " '${post.id}'"
                    )
                    @Suppress("UNCHECKED_CAST")
                    MNCallback.safeInvoke(
                        extra as MNConsumer<MoreMenuResult>?, MoreMenuResult()
                    )
                }
            }

            1 -> {
                val url = payload as String
                // When flag is false and the HtmlComponent has no linkClickListener, the safe call
                // skips it and the click is dropped.
                if (flag) {
                    WebUiNavigator.external(url = url).show()
                } else {
                    (extra as com.syrino.android.ui.components.HtmlComponent).linkClickListener?.accept(url)
                }
            }

            // The processCard result is returned as the dispatcher's result instead of Unit.
            2 -> return (payload as com.syrino.android.features.feed.models.FeedInstance).processCard(
                extra as FeedCard,
                flag
            )

            3 -> return (payload as com.syrino.android.features.feed.models.FeedInstance).processCards(
                flag,
                extra as kotlin.collections.List<FeedCard?>?
            )

            4 -> {
                // Exactly one of the two functions runs; its return value is discarded.
                if (flag) {
                    (payload as Function0<*>)()
                } else {
                    (extra as Function0<*>)()
                }
                return kotlin.Unit
            }

            5 -> {
                if (flag) {
                    // extra is only read on the true path; on the false path it is ignored and a
                    // toast is shown.
                    @Suppress("UNCHECKED_CAST") (payload as (com.syrino.android.features.gamification.data.GiftDefinitionData) -> Any?).invoke(
                        extra as com.syrino.android.features.gamification.data.GiftDefinitionData
                    )
                } else {
                    ToastUtil.showDefault(com.syrino.android.R.string.feed_fetch_gift_definitions_error)
                }
            }

            6 -> {
                // The extra function is wrapped in ConversationCallbacks before beginCreate
                // receives it.
                com.syrino.android.features.chat.fragments.PairConversationDetailFragment.beginCreate(
                    (payload as com.syrino.android.features.chat.data.Conversation),
                    flag,
                    ConversationCallbacks(
                        extra as Function0<*>,
                        1
                    )
                )
            }

            else -> {
                return (payload as Conversation).processMessage(
                    extra as ChatMessageData,
                    flag
                )
            }
        }
        // Cases 0, 1, 5 and 6 end here and return Unit.
        return kotlin.Unit
    }

    /**
     * Only reorders the arguments into the primary order; payload is narrowed to Serializable.
     */
    constructor(caseId: Int, payload: Serializable?, extra: Any?, flag: Boolean) : this(
        flag, payload, extra, caseId
    )

    /**
     * Also only reorders arguments, with payload typed as an IndexablePageableModel and extra as
     * Serializable.
     */
    constructor(model: IndexablePageableModel<*>?, extra: Serializable?, flag: Boolean, caseId: Int) : this(
        flag, model, extra, caseId
    )
}
