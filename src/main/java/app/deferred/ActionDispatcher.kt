/*
 * Runs one of many deferred UI and network tasks, selected by kind, over two untyped slots,
 * payload and callback. runThrows casts both slots to whatever types the chosen branch needs, so
 * kind, payload and callback must be built as a matching set; a mismatch fails with
 * ClassCastException only when the action runs. Many branches hand callback on to another
 * component or run it themselves. Any kind outside 0 to 27 takes the sign-out branch. As a
 * Serializable, an instance serializes only if the objects held in payload and callback do too.
 */
package app.deferred

import android.content.Context

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.getEstimatedVideoProgressInPercent
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.course.models.TableOfContentsFragmentViewModel
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.flexspaces.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.flexspaces.presenters.network.pusher.events.SolmeBexPusherEventListener
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.AccordionHostComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.ViewHelper

import app.accordion.ExpandCallback
import app.account.ButtonCallback
import app.callbacks.ErrorHandler
import app.contents.ContentsSeenHandler
import app.course.ContentsSeenConsumer
import app.debounce.UnlockRunnable
import app.events.ErrorDialogConsumer
import app.events.ErrorCallback
import app.events.EventLinkConsumer
import app.feed.postcard.LegacyJoinAction
import app.members.UnblockSuccessConsumer
import app.people.UnblockErrorConsumer

import java.io.Serializable

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Serializable action whose behaviour is selected by [kind].
 */
class ActionDispatcher(
    val payload: Any?,
    val callback: Any?,
    val kind: Int,
) : MNAction, Serializable {

    /**
     * Takes kind first and requires callback to be an MNAction, then forwards to the primary
     * constructor in its payload, callback, kind order.
     */
    constructor(kind: Int, callback: MNAction, payload: Any?) : this(payload, callback, kind)

    /**
     * Each branch reads payload and callback only at this point, so objects they reference are
     * used in whatever state they are in when the action runs, not when it was built.
     */
    override fun runThrows() {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            // Kind 0: the captions flag is copied from the attached video only when an uploaded
            // video exists, and before callback runs, so the callback sees the updated draft;
            // otherwise the flag keeps its value.
            0 -> {
                val draft = payload as DraftQuickPost
                if (draft.hasUploadedVideoAsset) {
                    draft.captionsEnabled = draft.getAttachedVideoAsset().isCaptionsEnabled
                }
                (callback as MNAction).run()
            }
            // Kind 1: callback runs first, then the new asset's URL is preloaded, so a failing
            // preload cannot stop the callback.
            1 -> {
                Timber.d("Pending Asset Uploaded!")
                (callback as UploadCompleteAction).run()
                (payload as DraftQuickPost).newAsset().assetUrl.let {
                    RemoteAsset.preloadImage(it)
                }
            }
            // Kind 2: payload is the String given as the first argument of the filtered members
            // screen, while the space id and presence filter come from the plan fragment in
            // callback.
            2 -> {
                val fragment = callback as InternalPlanAboutFragment
                val spaceId = fragment.space.id
                val options = MemberQueryOptions.create(fragment.presenceFilterID)
                FragmentNavigator.showFragment(
                    GeneralMembersListFragment.forBundleMembersFiltered(
                        payload as String,
                        spaceId,
                        options
                    )
                )
            }
            // Kind 3: when only the creator handles RSVPs, callback runs in place of the delete
            // popup; otherwise the popup is opened for deletion with its flag set to true.
            3 -> {
                Timber.d("Delete Single Event Selected")
                (payload as EventCard)?.also {eventCard ->
                    if (eventCard.event.creatorOnlyRsvp) {
                        (callback as LegacyJoinAction).run()
                    } else {
                        EventMessageAllPopup.createForDelete(eventCard, true).show()
                    }
                }
            }
            // Kind 4: progress is estimated from the post's creation time and predicted completion
            // time; toInt drops any fraction, so an estimate of 42.9 shows as 42.
            4 -> {
                val composite = callback as PostCardComposite<*, *, *>
                (payload as ProgressBarModel).setCurrentProgress(composite.postCard.createdAt.getEstimatedVideoProgressInPercent(composite.postCard.predictedCompletionTime).toInt())
            }
            // Kind 5: payload is the container and callback is the progress bar taken out of it.
            5 -> {
                (payload as ContainerComponent).apply {
                    removeChild(callback as ProgressBarComponent)
                }
            }
            6 -> {
                (payload as TagComponent).model.signalTagClick(callback as Tag)
            }
            // Kind 7: the ref's element is read now, not at construction, so the consumer gets the
            // last value stored into the shared ref.
            7 -> {
                val ref = (callback as Ref.ObjectRef<*>)
                (payload as MNConsumer<Any?>).accept(ref.element)
            }
            // Kind 8: callback runs for every user, but the seen-state request is sent only for
            // space members and uses the navigator's current fragment as its host.
            8 -> {
                (callback as MNAction).run()
                (payload as TableOfContentsFragmentViewModel).apply {
                    if (space.isMember) {
                        NetworkPresenter.updateSpaceTableOfContentsSeen(
                            FragmentNavigator.currentFragment,
                            space.id,
                            ContentsSeenConsumer(this, 0),
                            FailureCallback(22),
                        )
                    }
                }
            }
            // Kind 9: clears the generating flag and returns the button to idle, ending the busy
            // state.
            9 -> {
                (payload as AboutMeSuggestionFragment).isGenerating = false
                (callback as ButtonModel).markIdle()
            }
            // Kind 10: the click is logged as a POST object with the card id as text and the
            // card's space tag as active space, before the event pass is fetched.
            10 -> {
                val composite = payload as EventInfoComposite
                val objectId = composite.cardData.id.toString()
                val objectType = ObjectType.POST.type
                val spaceId = composite.cardData.spaceTag.id
                val action = Action.CLICK.action
                Analytics.logEvent(
                    EventLogBody(
                        "clicked event link fetch event pass",
                        action,
                        objectType,
                        objectId,
                        activeSpaceId = spaceId,
                    )
                )

                // This local shadows the callback property with its MNAction type, so both
                // consumers below receive the same action.
                val callback = callback as MNAction

                composite.cardData.fetchEventPass(
                    composite,
                    EventLinkConsumer(composite, callback, 1),
                    ErrorDialogConsumer(9, callback)
                )
            }
            // Kind 11: caching is turned on and the messages component is added before the table
            // of contents reloads; the placeholder is removed only when callback is not null.
            11 -> {
                (payload as TableOfContentsFragment).apply {
                    allowCache = true
                    addBodyComponent(messagesComponent)
                    (callback as PlaceholderComponent?)?.let { placeholder ->
                        removeBodyComponent(placeholder)
                    }
                    loadTableOfContents(true)
                }
            }
            // Kind 12: like kind 8, but the fragment in payload is itself the request host and the
            // handler types differ.
            12 -> {
                (callback as MNAction).run()
                (payload as TableOfContentsFragment).apply {
                    if (space.isMember) {
                        NetworkPresenter.updateSpaceTableOfContentsSeen(
                            this,
                            space.id,
                            ContentsSeenHandler(this, 1),
                            ErrorCallback(7),
                        )
                    }
                }
            }
            13 -> {
                (payload as PollComposite).onVoteSubmitted(callback as ChoiceBodyData)
            }
            // Kind 14: the unblock request runs under the navigator's subscription handler; the
            // success consumer gets callback and the error consumer gets the person.
            14 -> {
                val subscriptionHandler = FragmentNavigator.subscriptionHandler
                val person = payload as PersonThinData
                NetworkPresenter.unBlacklistMember(
                    subscriptionHandler,
                    person.id,
                    UnblockSuccessConsumer(2, callback as MNAction),
                    UnblockErrorConsumer(person, 18),
                )
            }
            // Kind 15: the message popup opens with the single RSVP response in callback as its
            // preselected filter.
            15 -> {
                Timber.d("Send Message Selected")
                EventMessageAllPopup.create(
                    payload as EventCard,
                    selectedFilters = arrayListOf(callback as RsvpResponse)
                ).show()
            }
            // Kind 16: payload must be a Context here, not a component.
            16 -> {
                AppUtil.launchShareCard(payload as Context, callback as Comment)
            }
            // Kind 17: renderAndPopulate runs first so the child container holds its children
            // before it is shown or animated.
            17 -> {
                (payload as AccordionHostComponent).apply {
                    renderAndPopulate()
                    val mode = animationMode
                    val onExpanded = callback as ExpandCallback
                    // Modes 1 and 3 animate the expansion; any other mode shows the children at once
                    if (mode != 1 && mode != 3) {
                        ViewHelper.showViews(childContainer)
                        MNCallback.safeInvoke(onExpanded)
                    } else {
                        AnimationHelper.expandView(childContainer, onExpanded)
                    }
                }
            }
            // Kind 18: the card is removed before callback runs, so callback sees the list without
            // it.
            18 -> {
                (payload as EventCard).removeCard()
                MNCallback.safeInvoke(callback as MNAction)
            }
            19 -> {
                (payload as ErrorHandler).invoke(callback as Person)
            }
            // Kind 20: the holder's adapterPosition is read when the action runs, which is the row
            // the adapter is told was removed.
            20 -> {
                (payload as ComponentAdapter).notifyItemRemoved((callback as ComponentViewHolder).adapterPosition)
            }
            // Kind 21: same as kind 20 for the legacy adapter type.
            21 -> {
                (payload as LegacyComponentAdapter).notifyItemRemoved((callback as ComponentViewHolder).adapterPosition)
            }
            // Kind 22: while the debouncer is locked, repeat triggers do nothing; the lock is set
            // here but not released, and the callback gets an UnlockRunnable built on this
            // debouncer.
            22 -> {
                val debouncer = payload as MNDebouncer
                if (!debouncer.locked) {
                    debouncer.locked = true
                    (callback as (Any?) -> Any?).invoke(UnlockRunnable(debouncer, 0))
                }
            }
            // Kind 23: synchronous form of kind 22; unlock is called right after callback returns,
            // so if the callback throws, unlock is not reached.
            23 -> {
                val debouncer = payload as MNDebouncer
                if (!debouncer.locked) {
                    debouncer.locked = true
                    (callback as () -> Any?).invoke()
                    debouncer.unlock()
                }
            }
            // Kind 24: a toast appears, the current space is refreshed, then the button returns to
            // idle and is hidden.
            24 -> {
                ToastUtil.showDefault(2131887401)
                (payload as SolmeBexFragment).apply {
                    refreshSpace(currentSpace)
                }
                (callback as ButtonModel).markIdle()
                // callback is already known as a ButtonModel from the cast on the line before.
                callback.gone()
            }
            // Kind 25: the question container is marked busy at once; the new question loads in a
            // coroutine in the fragment's lifecycleScope, so it is cancelled once that lifecycle
            // is destroyed.
            25 -> {
                (payload as QuizFragment).apply {
                    questionContainer.model.markBusy()
                    val quizViewModel = callback as QuizViewModel
                    lifecycleScope.launch {
                        loadNewQuestionState(quizViewModel)
                    }
                }
            }
            // Kind 26: the member view update runs in the listener's own coroutine scope, not the
            // caller's.
            26 -> {
                val listener = payload as SolmeBexPusherEventListener
                val eventData = callback as UserJoinedSpaceEventData
                listener.scope.launch {
                    listener.updateMemberView(eventData)
                }
            }
            // Kind 27: same estimate as kind 4, but taken from the comment's update time and
            // predicted completion time.
            27 -> {
                val commentComponent = (callback as CommentComponent)
                (payload as ProgressBarModel).setCurrentProgress(commentComponent.model.comment.updatedAt.getEstimatedVideoProgressInPercent(commentComponent.model.comment.predictedCompletionTime).toInt())
            }
            else -> {
                // Every kind not matched above, including negative values, signs out, passing the
                // button model to the completion callback.
                App.signOut(payload as SubscriptionHandler, ButtonCallback(callback as ButtonModel, 2))
            }
        }
    }
}
