/*
 * Opens a received placeholder fragment in the main container with the second openFragment flag
 * false, passing along the onSuccess callback read from the command; mode decides which command
 * type that callback is read from.
 */
package app.navigation.actions2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.commands.SolmeBexNavigationCommand
import com.syrino.android.app.navigation.commands.PopToGlobalFeed
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.ui.screens.PlaceholderFragment
import java.io.Serializable

/**
 * Navigation consumer that pops to the root placeholder fragment.
 * Handles both PopToGlobalFeed and PopToNetworkRoot commands.
 */
class PopToRootConsumer(
    private val container: MainContainerFragment,
    private val command: SolmeBexNavigationCommand,
    private val mode: Int
) : MNConsumer<Any?>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(o: Any?) {

        // Fails if o is null or not a PlaceholderFragment.
        val fragment = o as PlaceholderFragment

        // Mode 0 casts the command to PopToGlobalFeed and any other mode to PopToNetworkRoot, so a
        // mismatched command throws.
        when (mode) {
            0-> {
                container.openFragment(fragment, false, (command as PopToGlobalFeed).onSuccess)
            }
            else -> {
                container.openFragment(fragment, false, (command as PopToNetworkRoot).onSuccess)
            }
        }

    }
}
