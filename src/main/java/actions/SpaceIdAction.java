package actions;

import app.util.StringFormatter;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings;
import com.syrino.android.features.invite.screens.InviteFragment;
import com.syrino.android.features.notifications.NotificationManager;
import com.syrino.android.utils.NavigationUtilsKt;

import java.io.Serializable;

import timber.log.Timber;

/**
 * The space field is an id. Mode 0 opens an invite for it and mode 1 opens its management
 * settings. Any other mode only logs it as a notification marked read, with no other effect.
 */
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
                // Kotlin default-argument mask 6 (bits 1 and 2): the two nulls are replaced by the
                // constructor's defaults.
                NavigationUtilsKt.sendNavigationCommand(new NavigateToSpaceManagementSettings(this.space, null, null, 6, null));
                return;
            default:
                NotificationManager notificationManager = NotificationManager.INSTANCE;
                Timber.Forest.d(StringFormatter.appendWithSuffix(j, " got marked as read", new StringBuilder("Notification ")));
                return;
        }
    }
}
