package com.syrino.android.ui.components

import android.view.View

/** A dropdown drawn in [rootView]. */
class DropdownComponent(val rootView: View, val model: DropdownModel)
