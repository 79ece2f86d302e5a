/*
 * Serializable action run after a join that starts the live broadcast screen for liveSpace within
 * space; mode is kept but does not change what runs.
 */
package app.launch

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.live.context.LiveBroadcastActivity
import java.io.Serializable

/** Once the member joined [space], opens [liveSpace]'s broadcast. */
class LiveSpaceJoinAction(val liveSpace: LiveSpace, val space: OwnableSpace, val mode: Int) : MNAction, Serializable {
    override fun runThrows() {
        LiveBroadcastActivity.start(liveSpace, space)
    }
}
