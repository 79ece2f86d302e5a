package com.syrino.android.data.models

/** A category the member may pick, e.g. for the network they create. */
class SelectableCategory(val name: String) {
    var isSelected: Boolean = false
}
