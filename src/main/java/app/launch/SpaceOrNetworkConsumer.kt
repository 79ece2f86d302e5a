/*
 * Both branches cast before calling back, so a value of the wrong type throws and callback is
 * never reached. In the error branch, the CommandError itself is dropped and the callback only
 * sees the current network.
 */
package app.launch

import app.navigation.actions.SettingsActionConsumer2
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/**
 * Passes a space to [callback] (mode 0), or the current network when an error arrives.
 */
class SpaceOrNetworkConsumer(
    val callback: SettingsActionConsumer2,
    val mode: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(thing: Any?) {
        when (mode) {
            0 -> callback.accept(thing as OwnableSpace)
            else -> {
                thing as CommandError
                callback.accept(Network.current())
            }
        }
    }
}
