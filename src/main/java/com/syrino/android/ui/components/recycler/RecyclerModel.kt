package com.syrino.android.ui.components.recycler

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The model of a scrolling list of a screen's body. */
class RecyclerModel : BaseComponentModel<RecyclerModel>()
