/*
 * Lists four fixed rows for a post's more menu: share link, edit, flag and remove. Each row
 * reports to the same consumer through MoreMenuAction kinds 0 to 3.
 */
package actions

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

class ProcessingPostMoreMenuContent(
    private val post: PostCard,
    private val consumer: MNConsumer<Any?>
) {
    @Composable
    operator fun invoke(scope: SmallDialogScope) {
        scope.Action(label = MNString.fromStringRes(R.string.dialog_action_share_link), action = MoreMenuAction(0, consumer) as () -> Unit)
        // The edit and flag labels take the post's friendly type name as a format argument, while
        // the share and remove labels take none.
        scope.Action(
            label = MNString.fromStringRes(R.string.dialog_action_edit, post.postTypeFriendly),
            action = MoreMenuAction(1, consumer) as () -> Unit
        )
        scope.Action(
            label = MNString.fromStringRes(R.string.dialog_action_flag, post.postTypeFriendly),
            action = MoreMenuAction(2, consumer) as () -> Unit
        )
        // Kind 3 falls to MoreMenuAction's else branch, so remove sends result 12.
        scope.Action(label = MNString.fromStringRes(R.string.dialog_action_remove), action = MoreMenuAction(3, consumer) as () -> Unit)
    }

}
