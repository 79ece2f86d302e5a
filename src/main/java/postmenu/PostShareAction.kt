package postmenu

import android.content.Context
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.utils.DialogUtil

/** Kind 3: the more menu's Share row: shares the post (asking first where it is private), then reports result 11, shared. */
class PostShareAction(val context: Context, val card: PostCard, val kind: Int, val callback: MNConsumer<Any?>) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> {
                DialogUtil.showShareConfirmationDialog(context, card, false)
                MNCallback.safeInvoke(callback, MoreMenuResult.create(11))
            }
        }
    }
}
