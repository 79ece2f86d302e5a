/*
 * Routes one callback value to one of the handlers picked by the integer kind, so a single
 * serializable class can stand in for many small handlers across sign-in, search, feed, dialog,
 * invite, event and settings screens. Each branch casts the incoming value to the type it expects
 * and casts target to the screen, model or consumer it acts on. A kind paired with the wrong
 * target type fails with a ClassCastException only when the value arrives. Kind 28 creates a
 * second instance of kind 29, which lands in the fallback branch, so those two branches work as a
 * pair around one shared NavigationSupplier.
 */
package app.callbacks2

import buttons.ButtonCallback
import app.dispatch3.ActionSwitch
import app.navigation.actions.SyncCallback
import app.util.StringFormatter
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.removeAllSpaces
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentPagerModel
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.screens.BooleanConsumer
import com.syrino.android.features.feed.screens.DeferredAction
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.feed.screens.StringConsumer
import com.syrino.android.features.invite.screens.InviteContactComparator
import com.syrino.android.features.invite.screens.WelcomeFragment
import com.syrino.android.features.onboarding.external.screens.authentication.social.google.ExternalGoogleAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInDialog
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.LinkedInDialogHost
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.dialogs.SmallDialogFragment
import com.syrino.android.ui.screens.ErrorFragment
import com.syrino.android.ui.screens.SignedOutFragment
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import errors.ErrorRetryAction
import navigation.NavigationSupplier
import contacts.ContactListConsumer
import java.io.Serializable
import timber.log.Timber

/**
 * Shared consumer whose behaviour is selected by [kind]; [target] holds the object the chosen branch acts on.
 */
class SwitchConsumer(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : MNConsumer<Any?>, Serializable {

    /**
     * Declared as throwing Throwable, so failed casts and exceptions from the called screens and
     * presenters propagate to whoever invokes the consumer rather than being caught here.
     */
    @Throws(Throwable::class)
    override fun acceptThrows(o: Any?) {

        // Dispatch looks at kind alone. The values o and target are cast without checks inside
        // each branch, so whoever creates an instance must pair kind with the matching target
        // type.
        when (this.kind) {
            // Clears the pending-authorization flag first. It shows the error unless the code is
            // CANCELED_OPERATION, so a cancellation stays silent, and then goes back in both
            // cases.
            0 -> {
                val e = o as CommandError
                val model = this.target as ExternalGoogleAuthFragmentModel
                model.authorizationPending = false
                if (!e.isCode(ErrorCode.CANCELED_OPERATION)) {
                    DialogUtil.showError(e)
                }
                model.goBack()
            }
            // Same flow as kind 0, applied to the LinkedIn auth model.
            1 -> {
                val e = o as CommandError
                val model = this.target as ExternalLinkedInAuthFragmentModel
                model.authorizationPending = false
                if (!e.isCode(ErrorCode.CANCELED_OPERATION)) {
                    DialogUtil.showError(e)
                }
                model.goBack()
            }
            // Closes the loading dialog and logs the error as a warning before passing it to the
            // LinkedIn dialog held by the host.
            2 -> {
                val e = o as CommandError
                val host = this.target as LinkedInDialogHost
                LoadingDialog.close()
                Timber.w(e)
                ExternalLinkedInDialog.handleError(host.dialog, e)
            }
            // Chooses by the badge tag: "sort" goes to the sort handler and "space_filter" to the
            // space-filter handler. Any other tag, including null, does nothing. Each handler is
            // optional and is skipped when null.
            3 -> {
                val model = o as BadgeModel
                val tag = model.tag
                val areEqual = tag == "sort"
                val fragment = this.target as SearchFragment
                if (areEqual) {
                    val onSortClickedHandler = fragment.getSearchModel().getOnSortClickedHandler()
                    if (onSortClickedHandler != null) {
                        onSortClickedHandler.accept(model)
                    }
                } else if (tag == "space_filter") {
                    val onSpaceFilterClickedHandler = fragment.getSearchModel().getOnSpaceFilterClickedHandler()
                    if (onSpaceFilterClickedHandler != null) {
                        onSpaceFilterClickedHandler.accept(model)
                    }
                }
            }
            // The badge is only cast and not read. Target must be a list whose elements are all
            // ActionWithTitle, and they are added to the dialog in list order. An empty list still
            // reaches show with no actions added.
            4 -> {
                o as BadgeModel
                val builder = SmallDialogBuilder()
                val actions = this.target as ArrayList<*>
                val iterator = actions.iterator()
                while (iterator.hasNext()) {
                    builder.addAction(iterator.next() as ActionWithTitle)
                }
                builder.show()
            }
            // Passes the value, which may be null, to the fragment's static count handler along
            // with the fragment.
            5 -> {
                val callback = this.target as PairConversationDetailFragment
                PairConversationDetailFragment.onCountChanged(callback, o as Int?)
            }
            // The refresh error is only logged at debug level. The target action then runs anyway,
            // so the follow-up step does not depend on the refresh succeeding.
            6 -> {
                o as CommandError
                Timber.d("Could not refresh the space data")
                val callback = this.target as ActionSwitch
                callback.run()
            }
            // While the feed can still scroll upward, a tap only scrolls it back to the top. The
            // about popup for the primary space opens only when the feed is already at the top.
            7 -> {
                o as TextGutterModel
                val fragment = this.target as GlobalFeedFragment
                if (fragment.feedComponent.canScrollVertically(-1)) {
                    fragment.feedComponent.scrollToTop()
                } else {
                    ContentController.selectSpaceForAboutPopup(fragment.getPrimarySpaceContext()).go()
                }
            }
            // Returns the pager model to idle before showing the error.
            8 -> {
                val e = o as CommandError
                val callback = this.target as CommentPagerComponent
                val model = callback.model as CommentPagerModel
                model.markIdle()
                DialogUtil.showError(e)
            }
            // The tapped model is ignored; the target tag is converted to a space type for the
            // quick-posts dialog.
            9 -> {
                o as TextGutterModel
                DialogHelper.showSpaceOnlyQuickPostsDialog((this.target as Tag).toSpaceType())
            }
            10 -> {
                val tag = o as String
                (this.target as StringConsumer).accept(tag)
            }
            11 -> {
                o as TextGutterModel
                (this.target as SavedPostsFragment).feedComponent.scrollToTop()
            }
            // Forwards the boolean unchanged to the target consumer.
            12 -> {
                val click = o as Boolean
                (this.target as BooleanConsumer).accept(click)
            }
            // Acts only on false, and only when the dialog allows dismissal on outside clicks.
            // After dismissing, enableDismiss(false) is called on the same dialog.
            13 -> {
                val click = o as Boolean
                val dialog = this.target as BaseContainerDialog
                if (!click && dialog.dismissOnOutsideClick()) {
                    dialog.dismiss()
                    dialog.enableDismiss(false)
                }
            }
            // Unlike kind 13, a false value dismisses without checking dismissOnOutsideClick.
            14 -> {
                val click = o as Boolean
                val dialog = this.target as FullScreenContainerDialog
                if (!click) {
                    dialog.dismiss()
                    dialog.enableDismiss(false)
                }
            }
            // The button model is only cast; the dismissal goes through the fragment's container
            // host.
            15 -> {
                o as LegacyButtonModel
                (this.target as SmallDialogFragment).containerHost.dismissHost()
            }
            // A failed load of the welcome posts hides the container by calling gone on its model
            // instead of showing an error.
            16 -> {
                o as CommandError
                Timber.w("Failed loading welcome posts")
                val callback = this.target as ContainerComponent
                val model = callback.model
                model.gone()
            }
            // Any boolean triggers retry, because the value itself is not checked.
            17 -> {
                o as Boolean
                val callback = this.target as ErrorFragment
                callback.retry()
            }
            18 -> {
                SignedOutFragment.onButtonClicked(this.target as SignedOutFragment, o as LegacyButtonModel)
            }
            // Records the suggestion click, then writes the chosen term into the search bar model
            // and marks it dirty, in that order.
            19 -> {
                val it = o as String
                LegacyAnalytics.sendEvent(
                    "hashtag_search_suggestion_click",
                    "click",
                    "search_suggestions_dropdown",
                    "search"
                )
                val model = this.target as SearchFragmentModel
                model.searchBarModel.setSearchTerm(it)
                model.searchBarModel.markDirty()
            }
            // Shows the error together with a retry action built around the fragment.
            20 -> {
                val it = o as CommandError
                DialogUtil.showError(it, ErrorRetryAction(this.target as ExternalForgotPasswordSendingFragment, 1))
            }
            // Drops contacts whose phone number, with spaces stripped, has already been seen, so
            // the first contact for each number wins. For example, "12 34" and "1234" both become
            // "1234", and only the earlier of the two is kept. The survivors are sorted with the
            // invite comparator and handed to the target as a new ArrayList.
            21 -> {
                val response = o as List<ContactBody>
                val seen = HashSet<String>()
                val distinctContacts = ArrayList<ContactBody>()
                val iterator = response.iterator()
                while (iterator.hasNext()) {
                    val contact = iterator.next()
                    if (seen.add(contact.phone.removeAllSpaces())) {
                        distinctContacts.add(contact)
                    }
                }
                val sorted = (distinctContacts as Iterable<ContactBody>).sortedWith(InviteContactComparator())
                val sortedContacts = java.util.ArrayList(sorted)
                (this.target as ContactListConsumer).accept(sortedContacts)
            }
            // Opens a private chat with the welcomed member when the current user may chat with
            // them privately, and otherwise navigates to the member's profile. Each path first
            // sends its own analytics event tagged with the current network id.
            22 -> {
                o as LegacyButtonModel
                val currentUser = User.current()
                val it = (this.target as WelcomeFragment).getMember()
                if (currentUser.isPrivateChatEnabled(it)) {
                    LegacyAnalytics.sendEvent(
                        "clicked invitee welcome modal say hello button",
                        "click",
                        "button",
                        "clicked_invitee_welcome_say_hello",
                        Network.current().id
                    )
                    PairConversationDetailFragment.Companion.launchForMember(it)
                } else {
                    LegacyAnalytics.sendEvent(
                        "clicked invitee welcome modal view profile button",
                        "click",
                        "button",
                        "clicked_invitee_welcome_say_hello",
                        Network.current().id
                    )
                    sendNavigationCommand(NavigateToProfile(it.id))
                }
            }
            // Reads the card held lazily by the delete popup and shows the message-all popup built
            // for deleting it.
            23 -> {
                o as LegacyButtonModel
                Timber.d("Continue Selected")
                val callback = this.target as EventDeletePopup
                val card = callback.lazyCard.value
                EventMessageAllPopup.Companion.createForDelete(card).show()
            }
            // Only stores the string as the fragment's request id.
            24 -> {
                val it = o as String
                val callback = this.target as RsvpMembersFragment
                callback.requestId = it
            }
            25 -> {
                o as TextGutterModel
                val callback = this.target as BaseSettingsFragment<*>
                callback.onTitleTextClicked()
            }
            // Marks the button busy before any request starts, then chooses by migrationFlag: true
            // sends the verification email, and false finalizes the imported subscriptions. Both
            // calls receive ButtonCallback wrappers around the same button for their success and
            // error outcomes.
            26 -> {
                o as ButtonModel
                o.markBusy()
                val callback = this.target as MigrationAuthorizationPopup
                if (callback.migrationFlag) {
                    NetworkPresenter.sendImportedSubscriptionsVerificationEmail(callback, ButtonCallback(o, 4), ButtonCallback(o, 5))
                } else {
                    NetworkPresenter.finalizeImportedSubscriptions(
                        callback,
                        onSuccess = ButtonCallback(o, 6),
                        onError = ButtonCallback(o, 7)
                    )
                }
            }
            // Marks the button busy, then synchronizes the session for the fragment with a
            // SyncCallback around the button. Only a success callback is passed.
            27 -> {
                o as NavigationButtonModel
                o.markBusy()
                val onSuccess = SyncCallback(o, 0)
                val callback = this.target as SettingsAccountFragment
                AppSession.synchronize(callback, onSuccess)
            }
            // Sets gif autoplay to the switch's toggled state, then commits the user's changes.
            // The same NavigationSupplier feeds both the success action and a new SwitchConsumer
            // of kind 29, so a failed commit reaches the fallback branch below with that supplier
            // as target.
            28 -> {
                o as SettingsSwitchModel
                val companion = User.Companion
                companion.current().toggleGifAutoplay(o.toggled, true)
                val delegate = NavigationSupplier(27)
                companion.current().commitChanges(
                    MBApplication.getMainActivity(),
                    DeferredAction(delegate, 11),
                    SwitchConsumer(delegate, 29)
                )
            }
            else -> {
                // Reached by kind 29 from the settings branch and by any other kind not listed
                // above. It invokes the target supplier first and then logs the failure message as
                // an error.
                val e = o as CommandError
                (this.target as NavigationSupplier).invoke()
                Timber.e(StringFormatter.concat("Failed to save user Gif Autoplay changes: ", e.message))
            }
        }
    }
}
