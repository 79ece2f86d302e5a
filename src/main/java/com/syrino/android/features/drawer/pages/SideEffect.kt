package com.syrino.android.features.drawer.pages

/** What the drawer asks its screen to do. */
sealed class SideEffect {
    /** Open the custom link's [url]; [onShown] runs once it is open. */
    class ShowCustomLink(val url: String, val onShown: () -> Unit) : SideEffect()
}
