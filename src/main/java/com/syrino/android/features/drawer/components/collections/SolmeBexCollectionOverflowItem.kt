package com.syrino.android.features.drawer.components.collections

import app.ui.binding.ComponentLazyBinder

/** The "more" row closing a collection of spaces in the drawer; a tap runs [clickHandler]. */
class SolmeBexCollectionOverflowItem(val clickHandler: () -> Any?) {
    val onClick: () -> Any? = ComponentLazyBinder(this, 22)
}
