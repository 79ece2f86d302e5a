/*
 * Handles the two choices of a photo source dialog. Mode 0 asks for the camera permission and
 * passes the result to a DebouncedConsumerImpl with code 3, built from the dialog and callback.
 * Any other mode opens the photo gallery at once with the same dialog and callback, with no
 * permission request.
 */
package actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.presenters.permission.DevicePermissionHandler;
import com.syrino.android.presenters.utils.ExternalServiceHelper;
import com.syrino.android.ui.dialogs.LegacySmallDialog;

import course.DebouncedConsumerImpl;

import java.io.Serializable;

public final class PhotoDialogAction implements MNAction, Serializable {
    public final int mode;
    public final LegacySmallDialog dialog;
    public final FileChooserCallback callback;

    public PhotoDialogAction(LegacySmallDialog legacySmallDialog, FileChooserCallback fileChooserCallback, int i) {
        this.mode = i;
        this.dialog = legacySmallDialog;
        this.callback = fileChooserCallback;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        switch (this.mode) {
            case 0:
                DevicePermissionHandler.handlePermission(false, new DebouncedConsumerImpl(this.dialog, this.callback, 3), DevicePermissionHandler.Permission.CAMERA);
                return;
            default:
                ExternalServiceHelper.openPhotoGallery(this.dialog, this.callback);
                return;
        }
    }
}
