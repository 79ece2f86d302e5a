package com.syrino.android.ui.components.todo.base

/** A component whose content can be aligned left, centre or right (see HorizontalAlignmentStyle). */
interface HorizontalAlignableComponent<C> {
    fun setHorizontalAlignment(alignment: Int): C
}
