package com.syrino.android.ui.components.todo.base

import android.view.View

/** Something that creates a view of its own; [currentView] is null until it has. */
interface ComponentViewOwner {
    val currentView: View?
}
