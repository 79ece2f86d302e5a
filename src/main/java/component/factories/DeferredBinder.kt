/*
 * Wraps one deferred computation per instance: a target object and a case index are captured at
 * construction, and the work runs only when the instance is invoked as a zero-argument function.
 * Invoking it picks a branch by the index and casts the target to the type that branch expects.
 * The branch then either binds a generated view binding to the component's root view or performs a
 * UI or session action. Binding branches return the binding object, while action branches return
 * Unit or the value of the called code, so callers must know which index they created to use the
 * result. Nothing is cached, so each invoke repeats the work.
 */
package component.factories

import app.events.ActionRunner

import callbacks.PasswordSentCallback

import coil.compose.AsyncImagePainter

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.databinding.ComponentAmbassadorSummaryBinding
import com.syrino.android.databinding.ComponentChatFileBinding
import com.syrino.android.databinding.ComponentChatLinkBinding
import com.syrino.android.databinding.ComponentChatTextBinding
import com.syrino.android.databinding.ComponentChatThumbnailBinding
import com.syrino.android.databinding.ComponentClipboardFieldBinding
import com.syrino.android.databinding.ComponentRewardStatusBinding
import com.syrino.android.databinding.ComponentSearchInitialStateHeaderBinding
import com.syrino.android.databinding.ComponentSearchResultAppLinkBinding
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.databinding.ComponentSearchResultCommentBinding
import com.syrino.android.databinding.ComponentSearchResultEventBinding
import com.syrino.android.databinding.ComponentSearchResultSolmeBexBinding
import com.syrino.android.databinding.ComponentSearchResultMemberBinding
import com.syrino.android.databinding.ComponentSearchResultPollBinding
import com.syrino.android.databinding.ComponentSearchResultSimplePostBinding
import com.syrino.android.databinding.ComponentStartNewChatBinding
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.databinding.CompositeContainerBinding
import com.syrino.android.features.chat.component.detail.message.ChatFileComponent
import com.syrino.android.features.chat.component.detail.message.ChatLinkComponent
import com.syrino.android.features.chat.component.detail.message.ChatTextComponent
import com.syrino.android.features.chat.component.detail.message.ChatThumbnailComponent
import com.syrino.android.features.chat.component.start.StartNewChatComponent
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.invite.components.AmbassadorSummaryComponent
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.features.search.components.SearchInitialStateHeaderComponent
import com.syrino.android.features.search.components.SearchResultAppLinkComponent
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultEventPageComponent
import com.syrino.android.features.search.components.SearchResultSolmeBexComponent
import com.syrino.android.features.search.components.SearchResultMemberComponent
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.features.search.components.SearchResultSegmentComponent
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState

/**
 * The target and caseIndex must match: a target of the wrong type for its index fails the cast in
 * the chosen branch with a ClassCastException, and a null target fails any cast to a non-null
 * type.
 */
class DeferredBinder(private val target: Any?, private val caseIndex: Int) : () -> Any? {
    /**
     * Indexes 0 through 28 have their own branches; every other value, including negatives,
     * reaches the else branch.
     */
    override fun invoke(): Any? {
        return when (caseIndex) {
            // Each binding branch calls the generated bind on rootView, which looks up the
            // layout's child views inside that existing view instead of inflating a new one.
            0 -> {
                ComponentChatFileBinding.bind((target as ChatFileComponent).rootView)
            }
            1 -> {
                ComponentChatLinkBinding.bind((target as ChatLinkComponent).rootView)
            }
            2 -> {
                ComponentChatTextBinding.bind((target as ChatTextComponent).rootView)
            }
            3 -> {
                ComponentChatThumbnailBinding.bind((target as ChatThumbnailComponent).rootView)
            }
            4 -> {
                ComponentStartNewChatBinding.bind((target as StartNewChatComponent).rootView)
            }
            5 -> {
                ComponentSearchInitialStateHeaderBinding.bind((target as SearchInitialStateHeaderComponent).rootView)
            }
            6 -> {
                ComponentSearchResultAppLinkBinding.bind((target as SearchResultAppLinkComponent).rootView)
            }
            7 -> {
                ComponentSearchResultArticleBinding.bind((target as SearchResultArticleComponent).rootView)
            }
            8 -> {
                ComponentSearchResultCommentBinding.bind((target as SearchResultCommentComponent).rootView)
            }
            9 -> {
                ComponentSearchResultEventBinding.bind((target as SearchResultEventComponent).rootView)
            }
            // This index and indexes 7 and 17 all bind ComponentSearchResultArticleBinding, so the
            // event-page and space-page components need root views holding the same child views as
            // the article component's layout.
            10 -> {
                ComponentSearchResultArticleBinding.bind((target as SearchResultEventPageComponent).rootView)
            }
            11 -> {
                ComponentSearchResultSolmeBexBinding.bind((target as SearchResultSolmeBexComponent).rootView)
            }
            12 -> {
                ComponentSearchResultMemberBinding.bind((target as SearchResultMemberComponent).rootView)
            }
            13 -> {
                ComponentSearchResultPollBinding.bind((target as SearchResultPollComponent).rootView)
            }
            14 -> {
                ComposeViewLayoutBinding.bind((target as SearchResultSegmentComponent).rootView)
            }
            // This branch has side effects instead of binding: it reads the current network, shows
            // the member list for the segment in that network, then logs a click event, and
            // returns Unit.
            15 -> {
                val network = Network.current()
                val segment = target as Segment
                SpaceMembersFragment.create(network, segment, true).show()
                val responseType = segment.responseType
                // The event is logged only when the response type is present and reports a
                // custom-field segment; a null response type skips logging, but the member list
                // has already been shown by then.
                if (responseType != null && responseType.isCustomFieldSegment()) {
                    ClickAnalyticsEventModel(
                        ClickEvent.CUSTOM_FIELD_SEGMENT_FROM_SEARCH,
                        targetType = ObjectType.SPACE,
                        targetId = segment.id.toString()
                    ).logEvent()
                }
                Unit
            }
            16 -> {
                ComponentSearchResultSimplePostBinding.bind((target as SearchResultSimplePostComponent).rootView)
            }
            17 -> {
                ComponentSearchResultArticleBinding.bind((target as SearchResultSpacePageComponent).rootView)
            }
            // Returns a new layout state wrapping the given toolbar state, so every invoke creates
            // a fresh object.
            18 -> CollapsingToolbarLayoutState(target as CollapsingToolbarState)
            // Requires a non-null action, because the !! throws on null before run is reached; the
            // branch returns whatever run returns.
            19 -> (target as ActionWithTitle).action!!.run()
            20 -> {
                val conversationListFragment = target as ConversationListFragment
                // The current search term is passed on as the member-list filter.
                val searchBarModel = conversationListFragment.searchBarComponent.model
                conversationListFragment.showMemberList(searchBarModel.searchTerm)
                Unit
            }
            21 -> {
                val conversationDetailFragment = target as LegacyBaseConversationDetailFragment
                conversationDetailFragment.refresh()
                Unit
            }
            22 -> {
                // NonOwnableSpace.EMPTY is the fallback when the "secondary_space" argument is
                // absent.
                val empty = NonOwnableSpace.EMPTY
                (target as ContextualFeedFragment).getArgumentSafe("secondary_space", empty)
            }
            // Builds the profile navigation button for a member feed: IntercomUtil supplies a
            // support action with its title, the title is resolved against the fragment, and
            // clicks go through ActionRunner with index 1 and that support pair.
            23 -> {
                val intercomUtil = IntercomUtil
                val fragment = target as MemberFeedFragment
                val support = intercomUtil.getSupportActionAndTitle(fragment)
                // The unread count is read once while the component is built and this branch never
                // updates it; the configured component is the branch's result.
                NavigationButtonComponent.forProfile(support.title.get(fragment), onClick = ActionRunner(1, support)).apply { model.indicatorCount = intercomUtil.getClient().getUnreadConversationCount() }
            }
            24 -> {
                // The target here is a BaseCompositeComponent, whose root view is bound to the
                // composite container layout.
                val compositeContainerBinding = target as BaseCompositeComponent
                CompositeContainerBinding.bind(compositeContainerBinding.rootView)
            }
            // Only reads the painter's request property and returns it.
            25 -> (target as AsyncImagePainter).request
            26 -> {
                ComponentAmbassadorSummaryBinding.bind((target as AmbassadorSummaryComponent).rootView)
            }
            27 -> {
                ComponentClipboardFieldBinding.bind((target as ClipboardFieldComponent).rootView)
            }
            28 -> {
                ComponentRewardStatusBinding.bind((target as RewardStatusComponent).rootView)
            }
            else -> {
                // Reached for index 29 and any other unlisted index: it marks a password-sent
                // alert model inactive, unregisters the installation channel and starts an
                // intermediate sign-in with the stored onboarding credentials.
                val model = target as ExternalAlertPasswordSentFragmentModel
                // The model is marked inactive before the sign-in starts, so any code that checks
                // isActive during or after the sign-in already sees false.
                model.isActive = false
                AppConfig.unregisterInstallationChannel()
                // The sign-in uses the model's handler and reports through a PasswordSentCallback
                // built with this same model and index 1.
                AppSession.intermediateSignIn(
                    model.handler,
                    ExternalOnboarding.userCredentials,
                    PasswordSentCallback(model, 1)
                )
                Unit
            }
        }
    }
}
