package app.navigation.actions2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.commands.SolmeBexNavigationCommand
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import java.io.Serializable

/**
 * Navigation consumer for space management navigation.
 * Shows the space management screen for the loaded space and reports to the command's callbacks.
 */
class SpaceManagementNavigationConsumer(
    private val command: SolmeBexNavigationCommand,
    private val mode: Int
) : MNConsumer<Any?>, Serializable {

    /**
     * In every mode the command must be a NavigateToSpaceManagementSettings; otherwise the cast
     * throws ClassCastException.
     */
    @Throws(Exception::class)
    override fun acceptThrows(o: Any?) {

        when (mode) {
            // Mode 0 receives the loaded space; any other mode receives the load error
            0-> {

                // Throws if mode 0 is given anything but a SolmeBex.
                val space = o as SolmeBex

                // The screen is shown before onSuccess, so the caller sees success only after it
                // is on display.
                SpaceManagementFragment.create(space).show()

                (command as NavigateToSpaceManagementSettings).onSuccess.invoke()

            }
            else -> {

                val error = o as CommandError

                (command as NavigateToSpaceManagementSettings).onError.accept(error)

            }
        }

    }
}
