/*
 * Updates the current user's stored notification settings after a mute or subscription change. The
 * two constructors differ only in argument order: (boolean, long) sets mode 0, and (long, boolean)
 * sets mode 1. Mode 0 edits the user's muted space chat list. Mode 1 updates the space's receive
 * flag and the user's notification-disabled list, then logs.
 */
package actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.models.spaces.Spaces;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.data.models.User;
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment;

import java.io.Serializable;

import timber.log.Timber;

public final class SpaceNotificationAction implements MNAction, Serializable {
    public final int mode;
    public final boolean subscribed;
    /**
     * Mode 0 treats this id as a space chat conversation, and mode 1 treats it as a space.
     */
    public final long userId;

    public SpaceNotificationAction(boolean z, long j) {
        this.mode = 0;
        this.subscribed = z;
        this.userId = j;
    }

    public SpaceNotificationAction(long j, boolean z) {
        this.mode = 1;
        this.userId = j;
        this.subscribed = z;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        SolmeBex solmeBex;
        boolean z = this.subscribed;
        long j = this.userId;
        switch (this.mode) {
            case 0:
                // When subscribed is true, the id is removed from the muted list; when false, it
                // is added. For example, (false, 7) mutes conversation 7.
                if (z) {
                    User.Companion.current().removeMutedSpaceChatConversation(j);
                    return;
                } else {
                    User.Companion.current().addMutedSpaceChatConversation(j);
                    return;
                }
            default:
                SettingsNotificationsFragment.Companion companion = SettingsNotificationsFragment.Companion;
                // Only a SolmeBex found in Spaces gets its flag updated. A missing or other space
                // type skips that step, but the user's disabled-space list still changes.
                OwnableSpace space = Spaces.INSTANCE.get(j);
                if (space instanceof SolmeBex) {
                    solmeBex = (SolmeBex) space;
                } else {
                    solmeBex = null;
                }
                if (solmeBex != null) {
                    solmeBex.setReceiveNotifications(this.subscribed);
                }
                // This step mirrors the flag set above. True removes the space from the disabled
                // list, and false adds it.
                if (z) {
                    User.Companion.current().removeNotificationDisabledSpace(j);
                } else {
                    User.Companion.current().addNotificationDisabledSpace(j);
                }
                Timber.Forest.d("Successfully updates space notification flag: " + j + ": " + z);
                return;
        }
    }
}
