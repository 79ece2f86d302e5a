/*
 * Asks for the camera permission for a dialog and file chooser callback, passing the result to a
 * PhotoPermissionCallback built from the same dialog and callback. The mode sets that callback's
 * code: mode 0 passes 0, and any other mode passes 1.
 */
package actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.presenters.permission.DevicePermissionHandler;
import com.syrino.android.ui.dialogs.LegacySmallDialog;

import java.io.Serializable;

public final class CameraPermissionAction implements MNAction, Serializable {
    public final LegacySmallDialog dialog;
    public final FileChooserCallback callback;
    public final int mode;

    public CameraPermissionAction(LegacySmallDialog legacySmallDialog, FileChooserCallback fileChooserCallback, int i) {
        this.mode = i;
        this.dialog = legacySmallDialog;
        this.callback = fileChooserCallback;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        switch (this.mode) {
            case 0:
                // Both branches pass false as the first argument and the CAMERA permission. The
                // only difference between them is the callback's code.
                DevicePermissionHandler.handlePermission(false, new PhotoPermissionCallback(this.dialog, this.callback, 0), DevicePermissionHandler.Permission.CAMERA);
                return;
            default:
                DevicePermissionHandler.handlePermission(false, new PhotoPermissionCallback(this.dialog, this.callback, 1), DevicePermissionHandler.Permission.CAMERA);
                return;
        }
    }
}
