/*
 * Runs an action for a space id. Mode 0 shows an invite fragment for the space. Mode 1 sends a
 * navigation command to the space's management settings. Any other mode only writes a debug log
 * line.
 */
package actions;

import app.util.StringFormatter;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings;
import com.syrino.android.features.invite.screens.InviteFragment;
import com.syrino.android.utils.NavigationCommandsKt;

import java.io.Serializable;

import kotlin.Unit;

import timber.log.Timber;

public final class SpaceIdAction implements MNAction, Serializable {
    public final int mode;
    public final long space;

    public SpaceIdAction(long j, int i) {
        this.mode = i;
        this.space = j;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        long j = this.space;
        switch (this.mode) {
            case 0:
                InviteFragment.Companion.createForSpace(j).show();
                return;
            case 1:
                // The constructor's defaults for the two handlers: nothing on success or error.
                NavigationCommandsKt.sendNavigationCommand(new NavigateToSpaceManagementSettings(this.space, () -> Unit.INSTANCE, error -> { }));
                return;
            default:
                // This branch changes no state. It only logs a line built from "Notification ",
                // the id and " got marked as read".
                Timber.Forest.d(StringFormatter.appendWithSuffix(j, " got marked as read", new StringBuilder("Notification ")));
                return;
        }
    }
}
