package com.syrino.android.ui.components.recycler

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The model of a scrolling list of a screen's body: its adapter, layout manager and whether a pull refreshes it. */
class RecyclerModel : BaseComponentModel<RecyclerModel>() {
    var adapter: RecyclerView.Adapter<*>? = null
    var layoutManager: RecyclerView.LayoutManager? = null
    var isSwipeToRefreshEnabled: Boolean = true
}
