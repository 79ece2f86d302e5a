/*
 * Drives the block flow and the navigation choices offered for a member, with the integer code
 * selecting the step. Blocking is split across three chained instances. BLOCK shows a dialog whose
 * confirm button runs BLOCK_POLL. BLOCK_POLL sends the blacklist request with a BLOCK_SUCCESSFUL
 * instance as its follow-up. That follow-up closes the loading dialog, marks feeds stale and shows
 * a toast.
 */
package actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.utils.sendNavigationCommand

import app.events.ErrorDialogConsumer

import java.io.Serializable

import timber.log.Timber

class MemberProfileAction(
    private val member: Person,
    private val action: Int
) : MNAction, Serializable {

    companion object {
        const val BLOCK: Int = 0
        const val BLOCK_POLL: Int = 1
        const val BLOCK_SUCCESSFUL: Int = 2
        const val VIEW_PROFILE: Int = 3
        const val CHAT: Int = 4
    }

    override fun runThrows() {

        when (action) {
            BLOCK -> {
                LoadingDialog.close()
                val selectedUser = member
                val smallDialogBuilder = SmallDialogBuilder()
                // If the current user has already blacklisted this member, only an informational
                // dialog with an OK gutter is shown. No second request can start from that dialog.
                if (User.current().hasBlacklistedMember(selectedUser.id)) {
                    smallDialogBuilder.withTitle(MNString.fromStringRes(R.string.member_already_blocked_title, selectedUser.fullName))
                    smallDialogBuilder.withSubtitle(R.string.block_this_member)
                    smallDialogBuilder.withGutter(ActionWithTitle(R.string.ok))
                } else {
                    smallDialogBuilder.withTitle(R.string.block_this_member)
                    smallDialogBuilder.withSubtitle(MNString.fromStringRes(R.string.block_this_member_subtitle, selectedUser.fullName))
                    // Cancel carries no action; only the confirm gutter continues the flow, by
                    // running BLOCK_POLL for the same member.
                    smallDialogBuilder.withGutters(ActionWithTitle(R.string.cancel),
                            ActionWithTitle(R.string.block_user_popup_confirm,
                                    MemberProfileAction(selectedUser, BLOCK_POLL)))
                }
                smallDialogBuilder.show()
            }
            BLOCK_POLL -> {
                // This loading dialog stays up until BLOCK_SUCCESSFUL closes it.
                LoadingDialog.showDark()
                NetworkPresenter.blacklistMember(FragmentNavigator.getSubscriptionHandler(), member.id,
                        MemberProfileAction(member, BLOCK_SUCCESSFUL), ErrorDialogConsumer(25))
            }
            BLOCK_SUCCESSFUL -> {
                // Block Successful
                LoadingDialog.close()
                Feed.markAllStale()
                ToastUtil.showNeutral(MNString.fromStringRes(R.string.blacklist_success, member.fullName))
            }
            // VIEW_PROFILE sends a navigation command, while CHAT and the else branch open screens
            // directly. Any code outside the companion constants opens the member's feed.
            VIEW_PROFILE -> sendNavigationCommand(NavigateToProfile(member.id))
            CHAT -> {
                Timber.d("Chat Selected")
                PairConversationDetailFragment.launchForMember(member)
            }
            else -> MemberFeedFragment.create(member).show()
        }
    }
}
