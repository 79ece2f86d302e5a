/*
 * Runs one entry of a comment's menu against a wrapped action. Modes 1 and 2 log edit or reply and
 * call the action through MNCallback.safeInvoke. Mode 3 logs delete, sends an analytics event and
 * shows a delete confirmation. Mode 0 and any other value call run() directly.
 */
package comment;

import app.dispatch.ActionDispatcher;

import com.syrino.android.app.analytics.legacy.LegacyAnalytics;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.ui.utils.DialogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class CommentMenuAction implements Function0 {
    public final int mode;
    public final MNAction action;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.action.run();
                return Unit.INSTANCE;
            case 1:
                Timber.Forest.d("Edit Comment Selected...");
                MNCallback.safeInvoke(this.action);
                return Unit.INSTANCE;
            case 2:
                Timber.Forest.d("Reply to Comment Selected...");
                MNCallback.safeInvoke(this.action);
                return Unit.INSTANCE;
            case 3:
                Timber.Forest.d("Delete Comment Selected...");
                LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "comment_delete");
                // The delete action does not run here. It is wrapped in ActionDispatcher code 14
                // and reaches only the dispatcher given to the confirmation dialog.
                DialogUtil.showCommentDeleteConfirm(new ActionDispatcher(14, this.action));
                return Unit.INSTANCE;
            default:
                this.action.run();
                return Unit.INSTANCE;
        }
    }

    public CommentMenuAction(int i, MNAction mNAction) {
        this.mode = i;
        this.action = mNAction;
    }
}
