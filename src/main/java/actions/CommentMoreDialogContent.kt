/*
 * Builds the body of a small more-options dialog for one comment: an optional recent-emoji bar,
 * then action rows, then a cancel row. Each row hands its work to a small callable object chosen
 * by an integer kind. The rows come out as share, edit, flag, delete, report and cancel. Share,
 * flag and cancel are unconditional, edit and delete need canModify, and report needs a comment
 * the user did not write.
 */
package actions

import android.content.Context
import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.reactions.components.RecentReactionsBar
import com.syrino.android.features.reactions.services.AppRecentEmojiProvider
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import dispatch.DispatchAction
import app.deferred.SwitchedSupplier
import comment.CommentMenuAction
import timber.log.Timber

/**
 * CommentMenuAction wraps editAction, flagAction and deleteAction with kinds 1, 2 and 3, and
 * canModify gates the edit and delete rows.
 */
class CommentMoreDialogContent(
    private val context: Context,
    private val onEmojiPicked: (Any?) -> Unit,
    private val comment: Comment,
    private val canModify: Boolean,
    private val editAction: MNAction,
    private val flagAction: MNAction,
    private val deleteAction: MNAction
) {
    /**
     * Network.current() and comment.isUserComment are read on every call, so the emoji bar and the
     * report row follow their values at each composition.
     */
    @Composable
    operator fun invoke(scope: SmallDialogScope) {
        // Quick-access emoji bar (when enabled).
        if (Network.current().isFeatureFlagEnabled(
                TransitionalFeatureFlag.QUICK_ACCESS_EMOJIS
            )
        ) {
            // onEmojiPicked serves both a direct emoji tap and, through SmallDialogScopeAction
            // kind 0 with the scope, opening the full picker.
            RecentReactionsBar(
                appRecentEmojiProvider = AppRecentEmojiProvider(context),
                onEmojiClick = onEmojiPicked,
                onOpenEmojiPicker = SmallDialogScopeAction(0, scope, onEmojiPicked) as () -> Unit,
            )
        }
        // Rows appear in call order: share, edit, reply, delete, report, then cancel. Share and
        // reply are always shown.
        scope.Action(
            label = MNString.fromStringRes(R.string.comment_more_dialog_share_link),
            action = DispatchAction(context, comment, 3) as () -> Unit
        )
        if (canModify) {
            scope.Action(
                label = MNString.fromStringRes(R.string.comment_more_dialog_edit),
                action = CommentMenuAction(1, editAction) as () -> Unit
            )
        }
        // The flag row is shown to owners and others alike, unlike the report row further down.
        scope.Action(label = MNString.fromStringRes(R.string.comment_more_dialog_flag), action = CommentMenuAction(2, flagAction) as () -> Unit)
        if (canModify) {
            scope.Action(
                label = MNString.fromStringRes(R.string.comment_more_dialog_delete),
                action = CommentMenuAction(3, deleteAction) as () -> Unit
            )
        }
        if (!comment.isUserComment) {
            scope.Action(
                label = MNString.fromStringRes(R.string.more_modal_report_content),
                action = SwitchedSupplier(comment, 28) as () -> Unit
            )
        }
        scope.Cancel()
        // This logs after every row has been declared, on each call of this content.
        Timber.d("Showing Comment More Dialog...")
    }

}
