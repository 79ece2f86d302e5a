/*
 * Supplies one argument of a ReadyToGoInviteeFragment lazily, reading it from the fragment on each
 * invoke under a fixed key, with a fallback object built fresh on every call. The mode picks the
 * key: 0 gives error, 1 gives live_broadcast, 2 gives dismiss and any other value gives success.
 * The result is cast to the type expected for that key.
 */
package app.fragments.lambdas;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.live.models.LiveBroadcast;
import com.syrino.android.features.live.views.fragments.ReadyToGoInviteeFragment;
import com.syrino.android.ui.fragments.MBFragment;

import app.consumers.ResultConsumer;
import kotlin.jvm.functions.Function0;

public final class ReadyToGoInviteeArgs implements Function0 {
    /**
     * The mode order here differs from ReadyToGoCreatorArgs, so a mode number must not be carried
     * over between the two classes.
     */
    public final int mode;
    public final ReadyToGoInviteeFragment fragment;

    public ReadyToGoInviteeArgs(ReadyToGoInviteeFragment readyToGoInviteeFragment, int i) {
        this.mode = i;
        this.fragment = readyToGoInviteeFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int mode = this.mode;
        MBFragment readyToGoInviteeFragment = this.fragment;
        switch (mode) {
            case 0:
                ReadyToGoInviteeFragment.Companion companion = ReadyToGoInviteeFragment.Companion;
                return (MNConsumer) readyToGoInviteeFragment.getArgumentSafe("error", new ResultConsumer(26));
            case 1:
                ReadyToGoInviteeFragment.Companion companion2 = ReadyToGoInviteeFragment.Companion;
                // The cast throws ClassCastException if the value returned for this key is not a
                // LiveBroadcast.
                return (LiveBroadcast) readyToGoInviteeFragment.getArgumentSafe("live_broadcast", LiveBroadcast.Companion.empty());
            case 2:
                ReadyToGoInviteeFragment.Companion companion3 = ReadyToGoInviteeFragment.Companion;
                return (MNAction) readyToGoInviteeFragment.getArgumentSafe("dismiss", new actions.CommitErrorHandler(9));
            default:
                ReadyToGoInviteeFragment.Companion companion4 = ReadyToGoInviteeFragment.Companion;
                return (MNConsumer) readyToGoInviteeFragment.getArgumentSafe("success", new ResultConsumer(25));
        }
    }
}
