package com.syrino.android.app.navigation.bottom

import app.decode.coil.SwitchFunction0

/** A bottom tab's state: whether the bottom navigation showed when it was last selected. */
class MainTab(val tab: BottomNavigationTab) {
    var homeNavVisible: Boolean = false

    /** Reads again whether the main screen shows its bottom navigation (SwitchFunction0 case 3). */
    fun refreshHomeNavVisible() {
        SwitchFunction0(this, 3).invoke()
    }
}
