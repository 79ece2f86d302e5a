package com.syrino.android.ui.compose.components.infiniteloading

/** The state of an infinitely loading list: the items it pages through. */
class InfiniteLoadingModel<T>(val pageableModel: Iterable<T>)
