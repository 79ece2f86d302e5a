package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A dropdown's choices. */
class DropdownModel(val entries: List<String>) : BaseComponentModel<DropdownModel>()
