/*
 * Carries out follow, unfollow, block and unblock choices for one member, and also acts as its own
 * follow-up. Each network request is given a new MemberMenuAction with the same member and
 * callback but a different code, next to an ErrorDialogConsumer. Success codes report "FOLLOW" or
 * "BLOCK" to the callback; block and unblock success also close the loading dialog, mark all feeds
 * stale and show a toast. Blocking first shows a confirmation dialog (code 3), whose confirm
 * button runs code 6, which sends the request.
 */
package actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LegacySmallDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder

import app.events.ErrorDialogConsumer

import app.callbacks.IndexedAction

import java.io.Serializable

import timber.log.Timber

/**
 * The codes have no named constants. Codes 0 to 3 are user choices, 6 comes from the block dialog,
 * and 4, 5, 7 and 8 are follow-ups chained from network calls, with 8 handled by the else branch.
 */
class MemberMenuAction(
    val member: Person,
    val callback: MNConsumer<String>,
    private val action: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (action) {
            0 -> {
                // Unfollow the member
                Timber.d("Unfollow Selected")
                // The chained code 4 only logs and reports "FOLLOW"; follow success (code 7)
                // reports the same string.
                NetworkPresenter.unFollowUser(
                    FragmentNavigator.getSubscriptionHandler(),
                    member.id,
                    MemberMenuAction(member, callback, 4),
                    ErrorDialogConsumer(19)
                )
            }
            1 -> {
                // Follow the member
                Timber.d("Follow Selected")
                NetworkPresenter.followUser(
                    FragmentNavigator.getSubscriptionHandler(),
                    member.id,
                    MemberMenuAction(member, callback, 7),
                    ErrorDialogConsumer(22)
                )
            }
            2 -> {
                // Unblock the member
                NetworkPresenter.unBlacklistMember(
                    FragmentNavigator.getSubscriptionHandler(),
                    member.id,
                    MemberMenuAction(member, callback, 5),
                    ErrorDialogConsumer(20)
                )
            }
            3 -> {
                // Show Block warning
                Timber.d("Block Selected")
                val builder = SmallDialogBuilder(LegacySmallDialog())
                builder.withTitle(MNString.fromStringRes(R.string.block_user_popup_title, member.firstName))
                builder.withSubtitle(R.string.block_user_popup_body)
                // Cancel is wired to an IndexedAction, not to this class, so cancelling never
                // reaches the blacklist request.
                val cancel = ActionWithTitle(R.string.block_user_popup_cancel, IndexedAction(3, ErrorDialogConsumer(21)))
                // Confirm runs code 6 with the same member and callback, which starts the actual
                // blacklist request.
                val confirm = ActionWithTitle(R.string.block_user_popup_confirm, MemberMenuAction(member, callback, 6))
                builder.withGutters(cancel, confirm)
                builder.show()
            }
            4 -> {
                // Unfollow Successful
                Timber.d("Successfully unfollowed user ${member.id}")
                MNCallback.safeInvoke(callback, "FOLLOW")
            }
            5 -> {
                // Unblock Successful
                LoadingDialog.close()
                Feed.markAllStale()
                ToastUtil.showNeutral(MNString.fromStringRes(R.string.unblacklist_success, member.firstName))
                MNCallback.safeInvoke(callback, "BLOCK")
            }
            6 -> {
                // The dark loading dialog opened here is closed by the else branch once the block
                // completes.
                LoadingDialog.showDark()
                NetworkPresenter.blacklistMember(
                    FragmentNavigator.getSubscriptionHandler(),
                    member.id,
                    MemberMenuAction(member, callback, 8),
                    ErrorDialogConsumer(23)
                )
            }
            7 -> {
                // Follow Successful
                Timber.d("Successfully followed user ${member.id}")
                MNCallback.safeInvoke(callback, "FOLLOW")
            }
            else -> {
                // Block Successful
                LoadingDialog.close()
                // Runs for code 8 and for any unknown code, so an unexpected code is treated as a
                // completed block.
                Feed.markAllStale()
                ToastUtil.showNeutral(MNString.fromStringRes(R.string.blacklist_success, member.firstName))
                MNCallback.safeInvoke(callback, "BLOCK")
            }
        }
    }
}
