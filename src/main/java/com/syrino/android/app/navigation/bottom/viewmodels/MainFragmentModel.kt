package com.syrino.android.app.navigation.bottom.viewmodels

import app.decode.coil.SwitchFunction0
import com.syrino.android.app.navigation.bottom.MainTab

/** The main screen's bottom tabs. */
class MainFragmentModel(val bottomTabs: List<MainTab>) {
    /** How many tabs the bottom bar holds (SwitchFunction0 case 24). */
    val tabCount: Int get() = SwitchFunction0(this, 24).invoke() as Int
}
