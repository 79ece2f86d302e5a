/*
 * Closes a dialog when run. Every mode dismisses it, and mode 0 also writes a debug log line
 * first.
 */
package actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.ui.dialogs.LegacySmallDialog;

import java.io.Serializable;

import timber.log.Timber;

public final class DismissDialogAction implements MNAction, Serializable {
    public final int mode;
    public final LegacySmallDialog dialog;

    public DismissDialogAction(LegacySmallDialog legacySmallDialog, int i) {
        this.mode = i;
        this.dialog = legacySmallDialog;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        switch (this.mode) {
            case 0:
                // Only mode 0 logs. Mode 1 and any other value go straight to dismiss.
                Timber.Forest.d("Cancel Selected");
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
