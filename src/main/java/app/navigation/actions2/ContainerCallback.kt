package app.navigation.actions2

import timber.log.Timber
import java.io.Serializable

/** Runs once a container opened its fragment. */
class ContainerCallback(val mode: Int) : () -> Unit, Serializable {
    override fun invoke() {
        Timber.d("Container %d: fragment opened", mode)
    }
}
