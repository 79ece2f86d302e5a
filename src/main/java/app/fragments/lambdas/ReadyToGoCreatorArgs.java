/*
 * Supplies one argument of a ReadyToGoCreatorFragment lazily, reading it from the fragment on each
 * invoke under a fixed key, with a fallback object built fresh on every call. The mode picks the
 * key: 0 gives live_broadcast, 1 gives dismiss, 2 gives success and any other value gives error.
 * The result is cast to the type expected for that key.
 */
package app.fragments.lambdas;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.live.models.LiveBroadcast;
import com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment;
import com.syrino.android.ui.fragments.MBFragment;

import app.consumers.ResultConsumer;
import kotlin.jvm.functions.Function0;

public final class ReadyToGoCreatorArgs implements Function0 {
    /**
     * The mode order here differs from ReadyToGoInviteeArgs, so a mode number must not be carried
     * over between the two classes.
     */
    public final int mode;
    public final ReadyToGoCreatorFragment fragment;

    public ReadyToGoCreatorArgs(ReadyToGoCreatorFragment readyToGoCreatorFragment, int i) {
        this.mode = i;
        this.fragment = readyToGoCreatorFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int mode = this.mode;
        MBFragment readyToGoCreatorFragment = this.fragment;
        switch (mode) {
            case 0:
                ReadyToGoCreatorFragment.Companion companion = ReadyToGoCreatorFragment.Companion;
                // The cast throws ClassCastException if the value returned for this key is not a
                // LiveBroadcast.
                return (LiveBroadcast) readyToGoCreatorFragment.getArgumentSafe("live_broadcast", LiveBroadcast.Companion.empty());
            case 1:
                ReadyToGoCreatorFragment.Companion companion2 = ReadyToGoCreatorFragment.Companion;
                return (MNAction) readyToGoCreatorFragment.getArgumentSafe("dismiss", new actions.CommitErrorHandler(8));
            case 2:
                ReadyToGoCreatorFragment.Companion companion3 = ReadyToGoCreatorFragment.Companion;
                return (MNConsumer) readyToGoCreatorFragment.getArgumentSafe("success", new ResultConsumer(22));
            default:
                ReadyToGoCreatorFragment.Companion companion4 = ReadyToGoCreatorFragment.Companion;
                return (MNConsumer) readyToGoCreatorFragment.getArgumentSafe("error", new ResultConsumer(21));
        }
    }
}
