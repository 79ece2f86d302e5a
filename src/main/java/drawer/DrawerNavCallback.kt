package drawer

import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel

/**
 * Merged lambda run when a drawer row's navigation is done. Kind 22 (a custom link was shown)
 * clears the drawer's side effect; the navigation kinds (11 events, 13 feed, 17 and 18 a space,
 * 20 members, 23 new space, 25 discovery) close the drawer.
 */
class DrawerNavCallback(private val model: NavigationDrawerViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            22 -> model.sideEffectFlow.value = null
            11, 13, 17, 18, 20, 23, 25 -> model.onNavigated()
        }
    }
}
