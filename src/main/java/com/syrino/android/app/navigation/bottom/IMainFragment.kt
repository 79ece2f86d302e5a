package com.syrino.android.app.navigation.bottom

/** The signed-in app's main screen, as the tabs see it. */
interface IMainFragment {
    /** Whether the bottom navigation is on the screen. */
    fun isHomeNavVisible(): Boolean
}
