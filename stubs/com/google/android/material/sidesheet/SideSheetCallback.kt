// Stands in for Material Components' SideSheetCallback (an Android AAR): the slide notice that
// sidesheet.SideSheetDragCallback sends.
package com.google.android.material.sidesheet

import android.view.View

abstract class SideSheetCallback {
    /** [sheet] moved; [slideOffset] is 1 when expanded and 0 when hidden. */
    abstract fun onSlide(sheet: View, slideOffset: Float)
}
