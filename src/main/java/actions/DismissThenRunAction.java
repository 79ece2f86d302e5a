/*
 * Wraps another action so that it runs after a dialog step. Modes 0 and 1 call enableDismiss(true)
 * and leave the dialog open. Mode 2 and any other value dismiss the dialog. In every mode the
 * wrapped action runs after the dialog call returns.
 */
package actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.ui.dialogs.LegacySmallDialog;

import java.io.Serializable;

public final class DismissThenRunAction implements MNAction, Serializable {
    public final MNAction action;
    public final LegacySmallDialog dialog;
    public final int mode;

    public DismissThenRunAction(LegacySmallDialog legacySmallDialog, MNAction mNAction, int i) {
        this.mode = i;
        this.dialog = legacySmallDialog;
        this.action = mNAction;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        switch (this.mode) {
            case 0:
                this.dialog.enableDismiss(true);
                this.action.run();
                return;
            case 1:
                this.dialog.enableDismiss(true);
                this.action.run();
                return;
            case 2:
                // Dismissing first means the wrapped action starts with this dialog already
                // closed.
                this.dialog.dismiss();
                this.action.run();
                return;
            default:
                this.dialog.dismiss();
                this.action.run();
                return;
        }
    }
}
