/*
 * Opens the share confirmation dialog for a post in the given context. Mode 0 passes true as the
 * dialog's third argument, and any other mode passes false. The context and post are the same in
 * both cases.
 */
package actions;

import android.content.Context;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.ui.utils.DialogUtil;

import java.io.Serializable;

public final class ShareConfirmationAction implements MNAction, Serializable {
    public final Context context;
    public final PostCard postCard;
    public final int mode;

    public ShareConfirmationAction(Context context, PostCard postCard, int i) {
        this.mode = i;
        this.context = context;
        this.postCard = postCard;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        switch (this.mode) {
            case 0:
                DialogUtil.showShareConfirmationDialog(this.context, this.postCard, true);
                return;
            default:
                DialogUtil.showShareConfirmationDialog(this.context, this.postCard, false);
                return;
        }
    }
}
