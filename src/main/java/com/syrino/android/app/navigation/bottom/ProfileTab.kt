package com.syrino.android.app.navigation.bottom

/** The bottom bar's profile tab: it shows the member's avatar, drawn again when the member changes. */
class ProfileTab {
    var renderCount: Int = 0
        private set

    /** Draws the tab again (after the member's avatar or name changed). */
    fun rerenderView() {
        renderCount++
    }
}
