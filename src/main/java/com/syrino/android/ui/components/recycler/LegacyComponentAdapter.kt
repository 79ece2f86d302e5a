package com.syrino.android.ui.components.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.deferred.ActionDispatcher
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A list's adapter over a fixed list of components, one row each; a row taken out leaves the list. */
class LegacyComponentAdapter(val components: MutableList<BaseComponent<*, *>>) : RecyclerView.Adapter<ComponentViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ComponentViewHolder(FrameLayout(parent.context))

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        val row = holder.itemView as FrameLayout
        row.removeAllViews()
        row.addView(components[position].createView(LayoutInflater.from(row.context), row))
    }

    override fun getItemCount(): Int = components.size

    /** Takes the row [holder] shows out of the list. */
    fun removeRow(holder: ComponentViewHolder) {
        components.removeAt(holder.adapterPosition)
        ActionDispatcher(this, holder, 21).run()
    }
}
