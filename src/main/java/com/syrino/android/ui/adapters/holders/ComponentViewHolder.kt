package com.syrino.android.ui.adapters.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row that holds a component's view. */
class ComponentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
