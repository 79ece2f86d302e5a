package com.syrino.android.app.component.floatingactionbutton

/** A floating action button; a tap on it opens what it offers to create. */
class FloatingActionButtonModel
