/*
 * Gathers static entry points that hand navigation to other helpers: the browser, a profile
 * command, a fragment's own show(), and a builder whose step is stored first and run only when
 * add() is called.
 */
package com.syrino.android.app.navigation

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil

/** Moves between the app's screens. */
object Navigator {
    @JvmStatic
    fun openUrl(url: String) = AppUtil.launchBrowser(url)

    @JvmStatic
    fun navigateToUserProfileInNavigationStack(personId: Long) = NavigateToProfile(personId).execute()

    @JvmStatic
    fun goTo(fragment: MBFragment) = fragment.show()

    /** A navigation step to build, then run with add(). */
    @JvmStatic
    fun operation(): Operation = Operation()

    class Operation {
        // Starts as a no-op, so add() alone does nothing; each setter replaces it, so only the
        // last step set runs.
        private var step: () -> Unit = { }

        fun showSpaceAboutPage(spaceId: Long): Operation = apply {
            step = { FragmentNavigator.showSpaceAbout(spaceId, false, { }, MNConsumer { DialogUtil.showError(it) }) }
        }

        fun add() = step()
    }
}
