/*
 * Runs one of three actions for a space. Mode 0 opens its about popup, mode 1 starts a live
 * broadcast as the caster, and any other mode shows the space's web settings.
 */
package actions;

import app.menu.MenuActionRunner;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.features.live.context.LiveBroadcastActivity;
import com.syrino.android.features.webui.WebUiNavigator;

import java.io.Serializable;

public final class SpaceAction implements MNAction, Serializable {
    public final int mode;
    public final OwnableSpace space;

    public SpaceAction(int i, OwnableSpace ownableSpace) {
        this.mode = i;
        this.space = ownableSpace;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        switch (this.mode) {
            case 0:
                ContentController.selectSpaceForAboutPopup(this.space).go();
                return;
            case 1:
                LiveBroadcastActivity.Companion companion = LiveBroadcastActivity.Companion;
                companion.startForCaster(this.space);
                return;
            default:
                WebUiNavigator inSpace = WebUiNavigator.Companion.inSpace(this.space);
                // Two separate MenuActionRunner instances, both code 29, fill the two handler
                // arguments of show.
                inSpace.settings().show(new MenuActionRunner(29), new MenuActionRunner(29));
                return;
        }
    }
}
