/*
 * Adapts a growing list of components to a RecyclerView, one row per component. Each row is a
 * FrameLayout that receives a newly created view from its component on every bind.
 */
package com.syrino.android.ui.components.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.deferred.ActionDispatcher
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.todo.base.BaseComponent
import kotlinx.coroutines.CoroutineScope

/** A list's adapter whose rows are components, loaded by [loader] in [scope]. */
class ComponentAdapter(val scope: CoroutineScope, val loader: Any, val context: Context) : RecyclerView.Adapter<ComponentViewHolder>() {
    companion object {
        @JvmStatic
        fun create(scope: CoroutineScope, loader: Any, context: Context) = ComponentAdapter(scope, loader, context)
    }

    /** The rows loaded so far. */
    val components = ArrayList<BaseComponent<*, *>>()

    /**
     * Every row gets the same bare FrameLayout holder; which component it shows is decided at bind
     * time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ComponentViewHolder(FrameLayout(parent.context))

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        val row = holder.itemView as FrameLayout
        // Holders are reused, so the previous component's view is removed before the new one is
        // added.
        row.removeAllViews()
        row.addView(components[position].createView(LayoutInflater.from(row.context), row))
    }

    override fun getItemCount(): Int = components.size

    /** Takes the row [holder] shows out of the list. */
    fun removeRow(holder: ComponentViewHolder) {
        // The holder must still be bound to a row, because its adapter position indexes
        // components; NO_POSITION (-1) would make removeAt throw.
        components.removeAt(holder.adapterPosition)
        ActionDispatcher(this, holder, 20).run()
    }
}
