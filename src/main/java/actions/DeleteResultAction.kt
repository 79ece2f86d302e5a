/*
 * Success callback for a delete started by DeletePostAction, which builds it with mode 1 for plain
 * posts and mode 0 for single event instances. The two branches run the same steps, so the mode
 * value does not change the outcome.
 */
package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

public class DeleteResultAction(
    public val pendingCount: AtomicInteger,
    public final val dialogScope: SmallDialogScope,
    public val mode: Int
) : MNAction, Serializable {
    public override fun runThrows() {
        // Both modes close the loading dialog, confirm the deletion and dismiss the menu.
        when (mode) {
            0 -> {
                LoadingDialog.close();
                ToastUtil.showNeutral(com.syrino.android.R.string.success_post_deleted);
                // Overwrites the 100 that DeletePostAction mode 0 stored before sending the
                // request.
                pendingCount.set(7);
                // The menu is dismissed last, after the loading dialog has closed and the toast
                // has been queued.
                dialogScope.dismiss();
            }
            else -> {
                LoadingDialog.close();
                ToastUtil.showNeutral(com.syrino.android.R.string.success_post_deleted);
                pendingCount.set(7);
                dialogScope.dismiss();
            }
        }
    }
}
