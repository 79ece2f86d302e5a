/*
 * Click handler for post menu entries, where option selects the effect. Option 0 copies the post
 * link and shows a success toast. Option 2 builds a remove-from-group confirmation dialog whose
 * buttons carry the real work. Option 1 and every other value route through EventMenuAction pairs.
 * For recurring events they first ask whether to apply the action to one instance or to all of
 * them, and otherwise they run the first action at once. Options 1 and the default cast the post
 * to EventCard, so a non-event card throws ClassCastException there.
 */
package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import app.menu.MenuActionRunner

public class PostMenuAction public constructor(
    public val post: PostCard,
    public val option: Int
) : () -> Unit {
    public override fun invoke() {
        when (option) {
            0 -> {
                // The link has the form {network url}/posts/{postId}. The clipboard helper's toast
                // is turned off, and the success toast on the next line is shown in its place.
                AppUtil.setClipboardText("${Network.current().url}/posts/${post.postId}", showToast = false);
                ToastUtil.showSuccess(MNString.fromStringRes(com.syrino.android.R.string.post_menu_copy_link_toast_v1_0, post.postTypeFriendly));
            }
            1 -> {
                // Option 1 pairs EventMenuAction codes 5 and 6 with dialog type 6. The default
                // branch pairs codes 3 and 4 with dialog type 5.
                val runIfFirst : MNAction = EventMenuAction(post, 5);
                // Recurring events ask whether to apply to this instance or all of them.
                if ((post as EventCard).event.isRecurring) {
                  DialogUtil.showSingleVsAllInstanceDialog(6, true, runIfFirst, EventMenuAction(post, 6));
                } else {
                  // A non-recurring event skips the dialog and runs code 5 immediately.
                  runIfFirst.run();
                }
            }
            2 -> {
                val smallDialogBuilder : SmallDialogBuilder = SmallDialogBuilder();
                smallDialogBuilder.withTitle(MNString.fromStringRes(com.syrino.android.R.string.post_menu_remove_from_group_confirmation_v1_0, post.postTypeFriendly));
                smallDialogBuilder.withSubtitle(MNString.fromStringRes(com.syrino.android.R.string.pin_list_subtitle_group_v1_0, post.postTypePluralFriendly));
                // Cancel runs MenuActionRunner(29). Confirm runs EventMenuAction code 7.
                smallDialogBuilder.withGutters(
                        ActionWithTitle(com.syrino.android.R.string.cancel_v1_0, MenuActionRunner(29)),
                        ActionWithTitle(com.syrino.android.R.string.post_menu_remove_from_group_cta_v1_0, EventMenuAction(post, 7))
                      );
                // Nothing is removed here; removal happens only if the user picks the confirm
                // gutter, which runs EventMenuAction code 7.
                smallDialogBuilder.show();
            }
            else -> {
                // The single-instance action, code 3, runs at once for non-recurring events; code
                // 4 is offered only through the dialog.
                val runIfFirst : MNAction = EventMenuAction(post, 3);
                if ((post as EventCard).event.isRecurring) {
                  DialogUtil.showSingleVsAllInstanceDialog(5, true, runIfFirst, EventMenuAction(post, 4));
                } else {
                  runIfFirst.run();
                }
            }
        }
    }
}
