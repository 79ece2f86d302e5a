/*
 * Packs a receiver, an argument and an integer case number into one MNAction whose runThrows picks
 * one of twenty-nine hand-written steps. Each branch casts receiver and argument to the types it
 * expects. It then updates UI models, adapters and fragments, or shared objects such as
 * SearchResults, Conversations and ExternalOnboarding. Several branches launch coroutines on a
 * lifecycle or listener scope, so their effects land after runThrows returns. Any number outside
 * the listed cases falls to the conversation-removal branch.
 */
package app.actions

import android.content.Intent
import android.os.Bundle

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.lifecycleScope

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.BaseFeedImpl
import com.syrino.android.app.models.strings.get
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.LegacyMainFragment
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.extensions.withSpaceId
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationDetailCoroutine
import com.syrino.android.features.chat.fragments.ConversationDetailMuteCoroutine
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.chat.fragments.ConversationListMuteCoroutine
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentPagerModel
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.feed.screens.PostCommentsAdapter
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener
import com.syrino.android.features.invite.adapters.models.Contacts
import com.syrino.android.features.invite.screens.InviteContactsFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackModel
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.fragments.MBFragment

import coursework.NewCourseworkCoroutine

import java.io.Serializable

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Runs one of several small UI actions, selected by [caseId], on [receiver] with [argument].
 */
class SwitchAction(
    receiver: Any?,
    argument: Any?,
    caseId: Int,
) : MNAction, Serializable {

    /**
     * Held untyped; each branch casts it, so pairing a case number with the wrong receiver fails
     * with a cast exception only when runThrows executes, not when the action is built.
     */
    val receiver: Any? = receiver
    val argument: Any? = argument
    /**
     * Values 0 through 28 each have their own branch; every other value, negative ones included,
     * reaches the else branch.
     */
    val caseId: Int = caseId

    override fun runThrows() {
        when (caseId) {
            // Replaces the whole list: clear, then addAll of copies with isSelected set to true.
            // An AvatarStackModel with three items leaves exactly three selected items.
            2 -> (receiver as SnapshotStateList<AvatarStackItem>).apply {
                clear()
                addAll((argument as AvatarStackModel).avatarItems.map { it.copy(isSelected = true) })
            }
            3 -> (receiver as ExternalSignUpFragmentModel).validateAndSubmit(argument as MNAction)
            24 -> {
                val listener = receiver as CoursesPusherEventListener
                // The coroutine runs on the listener's own scope, so the coursework event is
                // handled after runThrows has returned.
                listener.scope.launch { NewCourseworkCoroutine(listener, argument as NewCourseworkEventData)() }
            }
            25 -> {
                val model = receiver as SearchBarModel
                // A term of only spaces counts as blank, so it clears SearchResults instead of
                // searching.
                val blank = model.searchTerm.isBlank()
                val searchModel = argument as SearchFragmentModel
                if (!blank) {
                    Timber.d("Refreshing Search Results to reflect current search arguments: " +
                        model.searchTerm + ", " + searchModel.spaceId)
                    SearchResults.setSearchTermAndSpaceId(model.searchTerm, searchModel.spaceId)
                    searchModel.searchResultsModel.notifyDataSetChanged()
                } else {
                    SearchResults.clear()
                }
                // Runs for blank and non-blank terms alike: badges are rebuilt, state refreshed,
                // and both the badge list and results marked dirty.
                searchModel.filterAndSortBadgeListModel.setBadges(searchModel.createFilterBadges())
                searchModel.refreshState()
                searchModel.filterAndSortBadgeListModel.markDirty()
                searchModel.searchResultsModel.markDirty()
            }
            26 -> {
                // Fetches the welcome checklist only while it is still empty, so running this
                // after it has loaded does nothing; case 27 is the same step for MainFragment.
                if ((receiver as Network).welcomeChecklist.isEmpty) {
                    receiver.welcomeChecklist.triggerFetch(argument as LegacyMainFragment)
                }
            }
            27 -> {
                if ((receiver as Network).welcomeChecklist.isEmpty) {
                    receiver.welcomeChecklist.triggerFetch(argument as MainFragment)
                }
            }
            5 -> (receiver as MNConsumer<LiveSpace>).accept(argument as LiveSpace)
            6 -> (receiver as MNConsumer<OwnableSpace>).accept(argument as OwnableSpace)
            7 -> {
                val impl = receiver as BaseFeedImpl
                // Records the given items as remotely seen, then broadcasts event:data:feed_update
                // locally with a Bundle carrying this feed's parentId as the space id.
                impl.updateRemoteLastSeen(argument as List<Nothing>)
                BroadcastUtil.sendLocalBroadcast("event:data:feed_update", Bundle().withSpaceId(impl.parentId))
            }
            9 -> {
                val fragment = receiver as BaseConversationDetailFragment
                // The mute state is only logged here; the work runs in
                // ConversationDetailMuteCoroutine, launched on the TitleComponent's lifecycle
                // scope rather than the fragment's.
                if (fragment.conversation.isMuted) {
                    Timber.d("Conversation ${fragment.viewModel.conversationId} is muted...")
                } else {
                    Timber.d("Conversation ${fragment.viewModel.conversationId} is not muted...")
                }
                (argument as TitleComponent).lifecycleScope.launch { ConversationDetailMuteCoroutine(fragment)() }
            }
            10 -> {
                val conversation = receiver as Conversation
                if (conversation.isMuted) {
                    Timber.d("Conversation ${conversation.id} is muted...")
                } else {
                    Timber.d("Conversation ${conversation.id} is not muted...")
                }
                // Unlike case 9, the coroutine here is tied to the list fragment's lifecycle scope
                // and gets the conversation passed explicitly.
                val fragment = argument as ConversationListFragment
                fragment.lifecycleScope.launch { ConversationListMuteCoroutine(fragment, conversation)() }
            }
            8 -> {
                val fragment = receiver as BaseConversationDetailFragment
                // Launched on the fragment's lifecycle scope, so the work stops if that scope is
                // cancelled.
                fragment.lifecycleScope.launch { ConversationDetailCoroutine(argument as Conversation, fragment)() }
            }
            11 -> {
                val fragment = receiver as ConversationMemberFragment
                // The avatar bar is hidden whenever a term is copied over, whatever the term is,
                // an empty one included.
                fragment.chatStartMembers.searchTerm = (argument as SearchBarModel).searchTerm
                fragment.avatarBarComponent.model.toggleGone(true)
            }
            12 -> {
                val fragment = receiver as LegacyBaseConversationDetailFragment
                fragment.adapter.notifyDataSetChanged()
                // The adapter is notified first so the layout manager scrolls against the new
                // data; the offset is read from the IntRef when this runs, not when the action was
                // created.
                fragment.layoutManager.scrollToPositionWithOffset(
                    fragment.adapter.firstDataItemIndex,
                    (argument as Ref.IntRef).element,
                )
            }
            // The footer's next button returns to idle before the network name model moves
            // forward.
            0 -> {
                (receiver as ExternalOnboardingFooterModel).markNextButtonIdle()
                (argument as ExternalNetworkNameFragmentModel).goForward()
            }
            1 -> {
                // Reads the email text through the given SubscriptionHandler, which may be null;
                // only a valid address is copied into the shared credentials, but the keyboard is
                // hidden and the forgot-password strategy starts either way.
                if (StringUtil.isValidEmailAddress((receiver as ExternalSignInFragmentModel).emailInputField.inputText.get(argument as SubscriptionHandler?))) {
                    ExternalOnboarding.userCredentials.email = receiver.emailInputField.inputText.get(argument)
                }

                AppUtil.hideKeyboard()
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.FORGOT_PASSWORD)
            }
            18 -> {
                val adapter = receiver as PostCommentsAdapter
                val model = (argument as CommentComponent).model
                // Points the comment's action bar clicks at the adapter fragment's touch handler
                // before marking the model dirty.
                model.setOnActionBarClickHandler(adapter.fragment.touchHandler)
                model.markDirty()
            }
            // The component's model must be a CommentPagerModel for the cast to succeed; it is
            // marked idle before the adapter reloads every row.
            17 -> {
                ((receiver as CommentPagerComponent).model as CommentPagerModel).markIdle()
                (argument as PostCommentsAdapter).notifyDataSetChanged()
            }
            13 -> {
                // Restyles the title and header from the primary space context and marks the feed
                // dirty; the argument action runs only after all three.
                val fragment = receiver as BaseSpaceFeedFragment
                // Both setters return their model, so markDirty chains onto them; the title takes
                // the whole context, the header only its theme.
                fragment.titleComponent.model.setThemeContext(fragment.primarySpaceContext).markDirty()
                fragment.headerComponent.model.setColorFromThemeHeader(fragment.primarySpaceContext.theme).markDirty()
                fragment.feedComponent.model.markDirty()
                (argument as MNAction).run()
            }
            14 -> {
                val fragment = receiver as MemberFeedFragment
                // Component and alignment are both set before refreshEmptyState so the refresh
                // uses the new values; the argument action runs afterward.
                fragment.feedComponent.model.setEmptyStateComponent(fragment.onCreateEmptyFeedComponent())
                fragment.feedComponent.model.setEmptyStateAlignment(fragment.emptySpaceAlignment)
                fragment.feedComponent.refreshEmptyState()
                (argument as MNAction).run()
            }
            15 -> {
                (receiver as PostDetailFragment).refreshDetail()
                // The continuation is cast to a nullable MNAction and handed to
                // MNCallback.safeInvoke after the detail refresh.
                MNCallback.safeInvoke(argument as MNAction?)
            }
            16 -> (receiver as PostDetailFragment).onReplyDeleted(argument as Comment)
            20 -> {
                val searchTerm = (argument as SearchBarModel).searchTerm
                val locationField = (receiver as SearchLocationFragment).locationLoader
                // The loader is cleared before the new term is set, and the adapter is notified
                // last.
                locationField.clear()
                locationField.searchTerm = searchTerm
                receiver.recyclerAdapter.notifyDataSetChanged()
            }
            21 -> (receiver as BaseContainerDialog).handleStrategyComplete(argument as MNAction)
            19 -> {
                // The toast appears only while the draft holds an uploaded video asset, with the
                // PostFragment resolving its text; the model is marked dirty in both cases.
                if ((receiver as ComposerComponentModel).draftPost.hasUploadedVideoAsset) {
                    ToastUtil.showDefault((argument as PostFragment).resolveString(R.string.error_vid_wait_until_complete))
                }
                receiver.markDirty()
            }
            22 -> (receiver as MBDialog).popToFragment((argument as MBFragment).getParentTag())
            // The intent is nullable, so a null argument reaches onUpdateFragmentView as is.
            23 -> (receiver as MBFragment).onUpdateFragmentView(argument as Intent?)
            28 -> {
                // Case-insensitive substring match on name or phone: the term "ann" keeps a
                // contact named "Joanne", and an empty term keeps every contact.
                val contacts = (receiver as InviteContactsFragment).contactList.filter {
                    it.name.lowercase().contains((argument as SearchBarModel).searchTerm.lowercase()) ||
                        it.phone.lowercase().contains(argument.searchTerm.lowercase())
                }

                val newSource = contacts.toMutableList()
                // The rows shown before the update are reported removed.
                val count = receiver.inviteContactsListAdapter.itemCount
                receiver.inviteContactsListAdapter.updateSource(Contacts.create(newSource))
                receiver.inviteContactsListAdapter.notifyItemRangeRemoved(0, count)
                // Removal covers the old row count, insertion the new: with 5 rows before and 2
                // matches this reports rows 0 to 4 removed, then rows 0 to 1 inserted.
                receiver.inviteContactsListAdapter.notifyItemRangeInserted(0, newSource.size)
            }
            4 -> {
                // The callback runs first and loading dialogs close next; the expired subscription
                // popup, built from a possibly null SolmeBex, is shown last.
                Timber.d("Space and User Refresh Complete. Showing Expired Subscription...")
                MNCallback.safeInvoke(receiver as MNAction?)
                AppUtil.closeGlobalLoadingDialogs()
                FragmentNavigator.showFragment(ExpiredSubscriptionPopup.create(argument as SolmeBex?))
            }
            else -> {
                // Reached by any caseId outside 0 through 28: removes the conversation from
                // Conversations by id, runs the optional callback, then forces a Conversations
                // update.
                Conversations.removeConversationById((receiver as Conversation).id)
                MNCallback.safeInvoke(argument as MNAction?)
                Conversations.forceUpdate()
            }
        }
    }
}
