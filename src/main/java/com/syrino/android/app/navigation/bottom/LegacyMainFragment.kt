package com.syrino.android.app.navigation.bottom

import com.syrino.android.ui.fragments.MBFragment

/** The older form of the main screen, with its profile tab. */
class LegacyMainFragment : MBFragment() {
    val profileTab = ProfileTab()
}
