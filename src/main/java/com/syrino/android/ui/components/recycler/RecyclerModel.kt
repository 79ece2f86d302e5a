package com.syrino.android.ui.components.recycler

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The model of a scrolling list of a screen's body: its adapter, layout manager, height and whether a pull refreshes it. */
class RecyclerModel : BaseComponentModel<RecyclerModel>() {
    var adapter: RecyclerView.Adapter<*>? = null
    var layoutManager: RecyclerView.LayoutManager? = null
    var isSwipeToRefreshEnabled: Boolean = true
    var height: com.syrino.android.app.models.dimensions.MNDimen = com.syrino.android.app.models.dimensions.MNDimen.EMPTY
        private set

    @JvmName("withAdapter")
    fun setAdapter(adapter: RecyclerView.Adapter<*>): RecyclerModel = apply { this.adapter = adapter }
    @JvmName("withLayoutManager")
    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager): RecyclerModel = apply { this.layoutManager = layoutManager }
    fun setHeight(height: com.syrino.android.app.models.dimensions.MNDimen): RecyclerModel = apply { this.height = height }

    /** Runs when the floating badge over the list is tapped. */
    var onFloatingBadgeClick: (() -> Unit)? = null

    fun signalOnFloatingBadgeClick() {
        onFloatingBadgeClick?.invoke()
    }
}
