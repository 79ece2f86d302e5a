/*
 * Packs many small deferred callbacks into one Function0 type. Each instance keeps a receiver, an
 * argument and an integer case, and invoke() casts the two stored values to the types that case
 * expects before performing one action. The cases cover profile editing, share dialogs, tab
 * selection in a space screen, drawer navigation, chat emoji pickers and invite-request updates.
 * Several cases build further callback objects that carry their own case numbers, such as
 * ShareConfirmationAction, DrawerNavCallback or ProfileActionCallback. The stored values must
 * match the casts of their case: a mismatch throws ClassCastException when invoke() runs, not when
 * the object is built.
 */
package dispatch

import actions.ShareConfirmationAction
import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import chatreactions.ReactionCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.component.viewpager.TabLayoutModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToCreateSolmeBex
import com.syrino.android.app.navigation.commands.NavigateToDiscovery
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.space.CustomLinkData
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.EmojiReactionConsumer
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemType
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.drawer.pages.SideEffect
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.features.flexspaces.api.SolmeBexCollection
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.gamification.managers.GiftTransactionsPageableModel
import com.syrino.android.features.hashtags.models.HashtabModel
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.features.profile.screens.ListItemCheck
import com.syrino.android.features.profile.screens.PersonalLinksAction
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.features.reactions.screens.EmojiPickerDialog
import com.syrino.android.features.search.HighlightedHashtags
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.DropdownComponentAdapter
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.utils.DialogUtil
import drawer.DrawerNavCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import profileactions.ProfileActionCallback
import app.ui.drilldown.FunctionReferenceAdapter
import signup.DebouncedBiConsumerImpl
import statecallbacks.RefreshCallback
import statecallbacks.StateLaunchBlock
import timber.log.Timber

/** Runs one of several small callbacks, chosen by [case], on [instance] and [payload]. */
class DispatchAction(
    @JvmField val instance: Any?,
    @JvmField val payload: Any?,
    @JvmField val case: Int,
) : Function0<Any?> {

    /**
     * The Long argument is dropped and the case is fixed at 20, so invoking the result starts
     * navigation to create an item in the given collection.
     */
    constructor(model: NavigationDrawerViewModel, collection: SolmeBexCollection, ignored: Long) :
        this(model as Any?, collection, 20)

    /**
     * Generic casts such as MutableState<Boolean> are unchecked at runtime, so a state holding
     * another type fails only when its value is later read as that type.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? = when (case) {
        // Passes the payload view to the stored click-style function, and returns whatever that
        // call yields.
        0 -> (instance as ((View) -> Unit)).invoke(payload as View)
        1 -> {
            // The flag is set before the coroutine is launched, so it is already true when
            // invoke() returns, before StateLaunchBlock has run.
            val state = instance as MutableState<Boolean>
            state.value = true
            // GlobalScope has no parent job, so this block is not cancelled along with any
            // caller's scope.
            GlobalScope.launch { StateLaunchBlock(payload as MutableState<*>, state)() }
            // Returning Unit explicitly gives every side-effect branch a value for the Any?
            // result.
            Unit
        }
        2 -> {
            (instance as YourProfileFragmentModel).onPersonSelected(payload as Person)
            Unit
        }
        // Timber.d returns Unit, so the dialog is shown after the log line and the branch still
        // yields Unit.
        3 -> Timber.d("Share Comment Selected...")
            .also { DialogUtil.showShareConfirmationDialog(instance as Context, payload as Comment) }
        4 -> {
            val context = instance as Context
            val card = payload as PostCard
            // The two choices get the same context and card, told apart only by their case numbers
            // 0 and 1; the 7 and true are passed to the dialog unchanged.
            DialogUtil.showSingleVsAllInstanceDialog(
                7,
                true,
                ShareConfirmationAction(context, card, 0),
                ShareConfirmationAction(context, card, 1),
            )
            Unit
        }
        // Unlike most cases, this one returns the new adapter instead of Unit, built from the
        // dropdown's own context and the model's entries.
        5 -> DropdownComponentAdapter(
            instance as DropdownComponent,
            instance.rootView.context,
            (payload as DropdownModel).entries,
        )
        6 -> {
            // Only a Success result may be stored as payload; any other SimpleResult subtype fails
            // this cast.
            val aboutMe = (payload as SimpleResult.Success<AboutMeQuestions>).data
            (instance as ProfileEditFragmentModel).suggestionResult =
                FragmentNavigator.showFragmentForResult(AboutMeSuggestionFragment.create(aboutMe))
            Unit
        }
        7 -> {
            // The current user is read when invoke() runs, not when the action is created.
            val user = User.current()
            // Only the current scroll target is copied into the new state; later changes to the
            // MutableState are not seen by it.
            val scrollTarget = (payload as MutableState<ScrollTargetState>).value
            val model = instance as ProfileEditFragmentModel
            val aboutMeState = GeneratedAboutMeState.Default(ProfileActionCallback(model, 1))
            // Each callback wraps the same model with a different case number, so every user
            // action in the new state routes back to this model.
            model.setUserState(
                UserState.Success(
                    user,
                    ProfileActionCallback(model, 2),
                    ProfileActionCallback(model, 3),
                    FunctionReferenceAdapter(model, 9),
                    scrollTarget,
                    aboutMeState,
                )
            )
            Unit
        }
        // Same pattern as case 0, for badge list items.
        8 -> (instance as ((BadgeListItemModel) -> Unit)).invoke(payload as BadgeListItemModel)
        // Selects the tab of the given feature, or re-selects it when it is already shown
        9 -> {
            val fragment = instance as SolmeBexFragment
            val targetFeature = payload as OwnableSpaceFeature
            // indexOfFirst gives -1 when no feature matches, which the check below treats as a
            // disabled feature.
            val index = fragment.primarySpaceContext.features
                .indexOfFirst { it.toOwnableSpaceFeature() == targetFeature }
            // For example, with features [A, B, C] and target C, the index is 2; if tab 2 is
            // already selected it is reselected, otherwise setSelectedTab(2, true) switches to it.
            if (index >= 0) {
                val tabLayout = fragment.tabLayout
                // The layout's model must be a TabLayoutModel to read the selected index.
                if (index != (tabLayout.model as TabLayoutModel).selectedTabIndex) {
                    Timber.d("Setting feature '$targetFeature' as selected!")
                    tabLayout.model.setSelectedTab(index, true)
                } else {
                    Timber.d("Feature '$targetFeature' is already selected!")
                    fragment.adapter.onTabReselected(index)
                }
            } else {
                Timber.d("Couldn't switch to feature '$targetFeature', it may not be enabled!")
            }
            Unit
        }
        10 -> {
            // The new live space is set before markDirty(), so anything reacting to the dirty mark
            // sees the updated value.
            val model = (instance as SolmeBexFragment).spaceHeader.model
            model.setOnlineLiveSpace(payload as LiveSpace)
            model.markDirty()
            Unit
        }
        11 -> {
            (payload as MutableState<Boolean>).value = false
            (instance as SmallDialogScope).dismiss()
            Unit
        }
        12 -> {
            // The same state object goes into RefreshCallback, so that callback works on the flag
            // raised here.
            val state = payload as MutableState<Boolean>
            state.value = true
            (instance as GiftTransactionsPageableModel).refresh(RefreshCallback(state, 3))
            Unit
        }
        13 -> {
            // The status is compared as an exact, case-sensitive string; any other value,
            // including null, reaches the warning branch.
            val status = (instance as InviteRequestUpdateData).status
            val model = payload as BaseExternalOnboardingComponentFragmentModel
            if (status == "approved") {
                Timber.d("Invite Request Realtime Update: Approved!")
                // The whole update record, not just its status, is handed to the acceptance
                // handler.
                model.onInviteRequestAccepted(instance)
            } else if (status == "rejected") {
                Timber.d("Invite Request Realtime Update: Rejected!")
                model.onInviteRequestRejected()
            } else {
                Timber.w("Unexpected Realtime Status for Invite Request: " + instance.status)
            }
            Unit
        }
        14 -> {
            val model = instance as ExternalSignUpFragmentModel
            // Copies the text currently held by the input model, read through the given
            // subscription handler, then submits with no extra argument.
            model.inputText = with(model) { textInputModel.inputText.get(payload as SubscriptionHandler) }
            model.submit(null)
            Unit
        }
        15 -> {
            val userData = payload as UserData
            // The consumer receives both the new user token and the full user record it came from.
            MNCallback.safeInvoke(instance as DebouncedBiConsumerImpl, userData.newUserToken, userData)
            Unit
        }
        // The page size is read from AppConfig each time this runs, and the new
        // HighlightedHashtags object is returned after the hashtag model's space id is set on it.
        16 -> HighlightedHashtags(PagePaginator(AppConfig.getHighlightedHashtagPageSize()), instance as GetHighlightedHashtagsUseCase)
            .also { (payload as HashtabModel).space.id.let(it::setSpaceId) }
        17 -> (instance as ((QuickCreateItemType) -> Unit)).invoke(payload as QuickCreateItemType)
        18 -> run {
            val conversation = instance as Conversation
            val chatMessage = payload as ChatMessageData
            // The reaction callback is tied to this conversation and message, so a picked emoji
            // applies to that message.
            EmojiPickerDialog(ReactionCallback(conversation, chatMessage, 1)).show()
            Unit
        }
        19 -> {
            (instance as ((Any?) -> Unit)?)?.invoke((payload as ChatMessageData).user.id)
            Unit
        }
        20 -> {
            val model = instance as NavigationDrawerViewModel
            // Navigation carries the chosen collection and a drawer callback bound to the same
            // model.
            model.navigate(NavigateToCreateSolmeBex(payload as SolmeBexCollection, DrawerNavCallback(model, 23)))
            Unit
        }
        21 -> {
            val model = instance as NavigationDrawerViewModel
            // The flow value is replaced directly, so collectors see the custom-link effect with
            // the link's URL.
            model.sideEffectFlow.value = SideEffect.ShowCustomLink(
                (payload as CustomLinkData).url,
                DrawerNavCallback(model, 22),
            )
            Unit
        }
        22 -> {
            // Each navigation case reads the parentId of its feature and passes it to the matching
            // navigation command with a drawer callback on the same model.
            val parentId = (payload as Discovery).parentId
            val model = instance as NavigationDrawerViewModel
            model.navigate(NavigateToDiscovery(parentId, DrawerNavCallback(model, 25)))
            Unit
        }
        // Publishes the given side effect, or clears it when none is given
        23 -> {
            // A null instance is allowed here; it clears the flow instead of failing the cast.
            val sideEffect = instance as SideEffect?
            val vm = payload as NavigationDrawerViewModel
            if (sideEffect != null) {
                vm.sideEffectFlow.update { sideEffect }
            } else {
                vm.sideEffectFlow.update { null }
            }
            Unit
        }
        24 -> {
            val parentId = (payload as Event).parentId
            val model = instance as NavigationDrawerViewModel
            model.navigate(NavigateToEvents(parentId, callback = DrawerNavCallback(model, 11)))
            Unit
        }
        25 -> {
            val parentId = (payload as Feed).parentId
            val model = instance as NavigationDrawerViewModel
            model.navigate(NavigateToFeed(parentId, callback = DrawerNavCallback(model, 13)))
            Unit
        }
        26 -> {
            val parentId = (payload as MemberList).parentId
            val model = instance as NavigationDrawerViewModel
            model.navigate(NavigateToMembersDirectory(parentId, callback = DrawerNavCallback(model, 20)))
            Unit
        }
        27 -> {
            EmojiPickerDialog(EmojiReactionConsumer(instance as BaseConversationDetailFragment, payload as Conversation, 1)).show()
            Unit
        }
        28 -> {
            (instance as BaseFeedFragment).onRefreshComplete()
            (payload as MNAction).run()
            Unit
        }
        // Shows a toast if any list item is flagged by the check, else runs the given action
        else -> {
            // The loading dialog is closed first, whichever branch follows.
            LoadingDialog.close()
            val fragment = instance as PersonalLinksEditFragment
            // BooleanRef starts false and lets the check set the flag from inside the iteration; a
            // single flagged item is enough to block the action.
            val hasInvalID = Ref.BooleanRef()
            fragment.listCreator.iterateOnItems(ListItemCheck(hasInvalID, 0))
            if (hasInvalID.element) ToastUtil.showNeutral(2131886671)
            else (payload as PersonalLinksAction)()
            Unit
        }
    }
}
