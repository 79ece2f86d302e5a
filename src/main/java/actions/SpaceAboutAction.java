/*
 * Shows the about popup for a space behind a dark loading dialog. When useCurrentNetwork is true,
 * the current network's id is used and spaceId is not read. Success goes to onSuccess through
 * CallbackAction code 2, and errors go to onError through ErrorHandlerConsumer code 3.
 */
package actions;

import app.deferred.CallbackAction;
import app.errors.ErrorHandlerConsumer;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.ui.dialogs.LoadingDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SpaceAboutAction implements Function0 {
    public final Function0 onSuccess;
    public final MNConsumer onError;
    public final long spaceId;
    public final boolean useCurrentNetwork;

    public SpaceAboutAction(boolean z, long j, Function0 function0, MNConsumer mNConsumer) {
        this.useCurrentNetwork = z;
        this.spaceId = j;
        this.onSuccess = function0;
        this.onError = mNConsumer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The loading dialog appears before navigation starts. This method makes no call to close
        // it.
        LoadingDialog.showDark();
        long id = this.useCurrentNetwork ? Network.Companion.current().getId() : this.spaceId;
        ((SpaceAboutNavigationBuilder) ContentController.selectSpaceIdForAboutPopup(id).withSuccessHandler(new CallbackAction(this.onSuccess, 2))).withErrorHandler(new ErrorHandlerConsumer(3, this.onError)).go();
        return Unit.INSTANCE;
    }
}
