/*
 * Resolves one of four ReadyToGoDialog arguments by key on each call. It passes getArgumentSafe a
 * fallback value and casts the result to the type the caller expects. Index 0 reads the live
 * broadcast, 1 the dismiss action, 2 the success consumer, and any other index the error consumer.
 */
package features.live.dialogs;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.live.models.LiveBroadcast;
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog;
import com.syrino.android.ui.dialogs.MBDialog;

import app.consumers.ResultConsumer;
import app.handlers.CommitErrorHandler;
import kotlin.jvm.functions.Function0;

public final class ReadyToGoArgumentProvider implements Function0 {
    public final int caseIndex;
    public final ReadyToGoDialog dialog;

    public ReadyToGoArgumentProvider(ReadyToGoDialog readyToGoDialog, int caseIndex) {
        this.caseIndex = caseIndex;
        this.dialog = readyToGoDialog;
    }

    @Override
    public final Object invoke() {
        // Typed as MBDialog because getArgumentSafe is called through that type.
        MBDialog target = this.dialog;
        switch (this.caseIndex) {
            case 0: {
                ReadyToGoDialog.Companion companion = ReadyToGoDialog.Companion;
                String key = "live_broadcast";
                LiveBroadcast.Companion broadcastCompanion = LiveBroadcast.Companion;
                // The value from LiveBroadcast.empty() is passed as this key's fallback.
                LiveBroadcast defaultValue = broadcastCompanion.empty();
                return (LiveBroadcast)target.getArgumentSafe(key, defaultValue);
            }
            case 1: {
                ReadyToGoDialog.Companion companion = ReadyToGoDialog.Companion;
                String key = "dismiss";
                // If getArgumentSafe returns an object that is not an MNAction, the cast throws
                // ClassCastException out of invoke.
                CommitErrorHandler defaultValue = new CommitErrorHandler(2);
                return (MNAction)target.getArgumentSafe(key, defaultValue);
            }
            case 2: {
                ReadyToGoDialog.Companion companion = ReadyToGoDialog.Companion;
                String key = "success";
                ResultConsumer defaultValue = new ResultConsumer(12);
                return (MNConsumer)target.getArgumentSafe(key, defaultValue);
            }
            // Any index other than 0, 1 or 2 lands here, so the error consumer is the catch-all.
            default: {
                ReadyToGoDialog.Companion companion = ReadyToGoDialog.Companion;
                String key = "error";
                ResultConsumer defaultValue = new ResultConsumer(11);
                return (MNConsumer)target.getArgumentSafe(key, defaultValue);
            }
        }
    }
}
