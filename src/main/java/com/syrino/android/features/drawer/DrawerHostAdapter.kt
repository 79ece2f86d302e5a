package com.syrino.android.features.drawer

import app.ui.binding.ComponentLazyBinder
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment

/** The pages of the drawer's host: the navigation drawer, made on first use. */
class DrawerHostAdapter {
    val navigationDrawer: Lazy<NavigationDrawerFragment> = lazy { NavigationDrawerFragment() }

    /** The pages shown now; none while the network uses the home navigation instead of the drawer. */
    @Suppress("UNCHECKED_CAST")
    val pages: List<NavigationDrawerFragment> get() = ComponentLazyBinder(this, 16)() as List<NavigationDrawerFragment>
}
