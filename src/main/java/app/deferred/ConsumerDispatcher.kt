/*
 * Handles a value delivered to an MNConsumer, with the task chosen by kind and its inputs held in
 * five untyped slots: event, ref, action, handler and consumer. acceptThrows casts the incoming
 * value and the slots per branch, so a consumer must be built with the slot types its kind
 * expects. The branches continue comment thread loading, finish network selection before TOTP
 * setup, open the comment options dialog, fill a bundle carousel or drop it when empty, submit an
 * RSVP, and, for any other kind, record an RSVP locally. Most branches end by running action or
 * passing it on to the next callback.
 */
package app.deferred

import androidx.recyclerview.widget.LinearLayoutManager

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.data.DiscoveryEmpty
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.screens.CommentEditHost
import com.syrino.android.features.feed.screens.CommentMenuAction
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.mfa.data.MFATotpSetup
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.BaseInfoFragment
import com.syrino.android.ui.dialogs.compose.SmallDialog

import actions.CommentMoreDialogContent

import app.alerts.RsvpErrorConsumer
import app.carousel.RecyclerRevealAction
import app.mfa.TotpSetupHost
import app.rsvp.RsvpSuccessAction
import app.shared.BoundCallback

import java.io.Serializable

import kotlin.jvm.internal.Ref

import timber.log.Timber

/**
 * Serializable consumer whose behaviour is selected by [kind].
 */
class ConsumerDispatcher(
    val event: Any?,
    val ref: Any?,
    val action: Any?,
    val handler: Any?,
    val consumer: Any?,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {

    /**
     * Fixes kind at 4, the RSVP submit branch, and puts each typed argument into the slot that
     * branch reads.
     */
    constructor(
        handler: SubscriptionHandler,
        event: Event,
        ref: Ref.ObjectRef<*>,
        action: MNAction,
        consumer: MNConsumer<*>,
    ) : this(event, ref, action, handler, consumer, 4)

    /**
     * Same slots as the primary constructor, but action is taken fifth and must be an MNAction;
     * the arguments are reordered when forwarded.
     */
    constructor(
        event: Any?,
        ref: Any?,
        handler: Any?,
        consumer: Any?,
        action: MNAction,
        kind: Int,
    ) : this(event, ref, action, handler, consumer, kind)

    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(o: Any?) {
        when (kind) {
            // Kind 0: the post detail takes the fetched comments first; a child thread is then
            // requested only when the target comment has a parent, and otherwise action runs at
            // once.
            0 -> {
                val commentList = o as ListData
                val detail = event as PostDetail
                detail.updateComments(commentList)
                //Fetch the comment thread if necessary
                (ref as CommentData).apply {
                    if (hasParent()) {
                        Timber.d("Fetching child thread centered around target (child) comment...")
                        // On this path action is not run directly; it travels in InviteCallback
                        // together with the detail and the target comment.
                        NetworkPresenter.getChildrenComments(
                            handler as SubscriptionHandler,
                            detail.postId,
                            id,
                            replyToId,
                            null,
                            null,
                            true,
                            InviteCallback(detail, this, 0, action as MNAction),
                            ChildCommentsConsumer(
                                7,
                                consumer as MNConsumer<Any?>
                            )
                        )
                    } else {
                        Timber.d("Fetched ${commentList.size} around target comment.")
                        MNCallback.safeInvoke(action as MNAction)
                    }
                }
            }
            // Kind 1: the network is stored in the shared ref and set as the intermediate network
            // before the TOTP setup is submitted with ref as its code string.
            1 -> {
                (o as NetworkData).apply {
                    (event as Ref.ObjectRef<Any?>).element = this
                    AppSession.setIntermediateNetwork(Network.from(this))
                    AppSession.submitTotpSetup(
                        ref as String,
                        action as MFATotpSetup,
                        BoundCallback(
                            handler as TotpSetupHost,
                            consumer as (Any?) -> Unit,
                            13
                        )
                    )
                }
            }
            // Kind 2: the dialog context comes from the view holder's item view; edit and delete
            // rights apply to hosts, moderators and the comment's author.
            2 -> {
                //Comment menu
                val model = event as CommentModel
                Timber.d("Comment [${model.comment.id}] Options Menu Clicked")
                val context = (ref as ComponentViewHolder).itemView.context
                val fragment = action as PostDetailFragment
                val component = consumer as CommentComponent
                val canModify = fragment.hostSpace().isHostOrModerator || model.comment.isUserComment
                // The content built inside the SmallDialog block is invoked with the dialog scope
                // as this.
                SmallDialog {
                    CommentMoreDialogContent(
                        context,
                        actions.CallbackDispatcher(model, mutableListOf<String>(), 6, component) as (Any?) -> Unit,
                        model.comment,
                        canModify,
                        CommentMenuAction(model, fragment),
                        CommentMenuAction(fragment, model),
                        CommentEditAction(fragment, model, 19, handler as CommentEditHost)
                    )(this)
                }.show()
            }
            // Kind 3: a non-empty list swaps the placeholder for a horizontal carousel; an empty
            // list removes the placeholder, hides the container and runs action, so action runs
            // only in the empty case.
            3 -> {
                val bundles = o as List<BundleThinData>
                val container = event as ContainerComponent
                val placeholder = ref as PlaceholderComponent
                if (bundles.isNotEmpty()) {
                    val recycler = handler as RecyclerComponent
                    container.replaceChild(placeholder, recycler)
                    val adapter = DiscoveryCardAdapter(Network.intermediate(true))
                    val fragment = consumer as BaseInfoFragment
                    adapter.updateFragment(fragment)
                    adapter.updateModels(
                        DiscoveryEmpty(),
                        BundleThinData.toHackSearchResult(bundles)
                    )
                    // Margins and height come from dimension resources given by id.
                    adapter.setSideMarginsRes(2131166264)
                    val layoutManager = LinearLayoutManager(fragment.viewContext, LinearLayoutManager.HORIZONTAL, false)
                    recycler.model.apply {
                        setAdapter(adapter)
                        setLayoutManager(layoutManager)
                        setHeight(MNDimen.fromDimensionRes(2131165272))
                    }
                    recycler.withTopMarginRes(2131167033)
                    recycler.withBottomMarginRes(2131167033)
                    recycler.renderAndPopulate()
                    // The carousel is revealed 500 ms later through the fragment's delayed runner,
                    // after render and populate.
                    fragment.runWithDelay(500L, RecyclerRevealAction(recycler, 2))
                } else {
                    container.removeChild(placeholder)
                    container.model.gone()
                    MNCallback.safeInvoke(action as MNAction)
                }
            }
            // Kind 4: o is the Boolean handed to markRsvpStatus; the dark loading dialog shows
            // before the request, and the response is read from the ref now, so it may be null.
            4 -> {
                //Rsvp
                (o as Boolean).apply {
                    LoadingDialog.showDark()
                    User.current().markRsvpStatus(
                        handler as SubscriptionHandler,
                        event as Event,
                        (ref as Ref.ObjectRef<*>).element as RsvpResponse?,
                        this,
                        RsvpSuccessAction(5, action as MNAction),
                        RsvpErrorConsumer(1, consumer as MNConsumer<Any?>)
                    )
                }
            }
            else -> {
                (event as Event).apply {
                    // Other kinds: the event takes the response; when handler passes
                    // isNotBlankOrNull, it is stored per instance under currentInstance.id;
                    // otherwise any instance entry is removed and the response is stored under the
                    // event id. Action runs last in both cases.
                    val response = ref as RsvpResponse
                    setRsvpResponse(response)
                    val user = consumer as User
                    if ((handler as String?).isNotBlankOrNull()) {
                        user.data.rsvpsInstanceMap[currentInstance.id] = response
                    } else {
                        user.data.rsvpsInstanceMap.remove(currentInstance.id)
                        user.data.rsvpsMap[id] = response
                    }
                    (action as MNAction).run()
                }
            }
        }
    }
}
