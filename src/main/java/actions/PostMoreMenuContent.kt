/*
 * Composable content for a post's "more" menu, drawn into the given SmallDialogScope. It adds
 * actions in a fixed order based on who owns the post and what the user may do, then always ends
 * with the share-link action and Cancel. Each click handler is wrapped in remember, keyed on the
 * values it captures, so recompositions reuse the same handler until one of those values changes.
 * The entries hand off to ActionDispatcher, to PostActionCallback with codes 0 to 2, and to
 * PostMenuAction option 0.
 */
package actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.utils.DialogUtil
import app.ui.actions.ActionDispatcher
import java.util.concurrent.atomic.AtomicInteger

public class PostMoreMenuContent public constructor(
    public final val resultCallback: MNConsumer<Any?>,
    public final val post: PostCard,
    public val pendingCount: AtomicInteger,
    public val allowDelete: Boolean
) {
    @Composable
    public operator fun invoke(scope: SmallDialogScope) {
        if (post.canCurrentUserDelete) {
          val label : MNString = MNString.fromStringRes(com.syrino.android.R.string.cancel_lowercase_v1_0, post.postTypeFriendly)
              .withConditionalDownArrow(post is EventCard && post.isRecurring);
          val onClick : () -> Unit = remember(pendingCount, post, scope) { ActionDispatcher(post, pendingCount, 2, scope) };
          scope.Action(label, onClick);
        }
        if (!post.isCurrentUserPost) {
          val label : MNString = MNString.fromStringRes(2131888080, post.postTypeFriendly);
          val onClick : () -> Unit = remember(pendingCount, post, resultCallback) { PostActionCallback(pendingCount, post, resultCallback, 0) };
          scope.Action(label, onClick);
        }
        if (!post.isCurrentUserPost) {
          val label : MNString = MNString.fromStringRes(com.syrino.android.R.string.mute_user_placeholder_action_v1_0, post.creator.firstName);
          val onClick : () -> Unit = remember(pendingCount, post, resultCallback) { PostActionCallback(pendingCount, post, resultCallback, 1) };
          scope.Action(label, onClick);
        }
        if (!post.isCurrentUserPost) {
          // The report action is added by DialogUtil directly into the scope, with "Post" passed
          // as the content type.
          DialogUtil.reportUserComposeAction(scope, Person.create(post.creator), post.postId, "Post");
        }
        // allowDelete gates only this entry for other users' posts; the entry for the user's own
        // posts above depends solely on canCurrentUserDelete.
        if (!post.isCurrentUserPost && allowDelete) {
          val label : MNString = MNString.fromStringRes(com.syrino.android.R.string.pin_confirmation_v1_0, post.postTypeFriendly);
          val onClick : () -> Unit = remember(pendingCount, post, resultCallback) { PostActionCallback(pendingCount, post, resultCallback, 2) };
          scope.Action(label, onClick);
        }
        val label : MNString = MNString.fromStringRes(com.syrino.android.R.string.share_sheet_title_v1_0, post.postTypeFriendly);
        // PostMenuAction option 0 copies the post link; it captures only post, so post is its only
        // remember key.
        val onClick : () -> Unit = remember(post) { PostMenuAction(post, 0) };
        scope.Action(label, onClick);
        // Cancel is added last, so it always sits below every action.
        scope.Cancel();
    }
}
