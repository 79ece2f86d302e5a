package com.syrino.android.ui.components.recycler

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The model of a scrolling list of a screen's body. */
class RecyclerModel : BaseComponentModel<RecyclerModel>() {
    var adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>? = null
        private set
    var layoutManager: androidx.recyclerview.widget.RecyclerView.LayoutManager? = null
        private set
    var height: com.syrino.android.app.models.dimensions.MNDimen = com.syrino.android.app.models.dimensions.MNDimen.EMPTY
        private set

    fun setAdapter(adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>): RecyclerModel = apply { this.adapter = adapter }
    fun setLayoutManager(layoutManager: androidx.recyclerview.widget.RecyclerView.LayoutManager): RecyclerModel = apply { this.layoutManager = layoutManager }
    fun setHeight(height: com.syrino.android.app.models.dimensions.MNDimen): RecyclerModel = apply { this.height = height }
}
