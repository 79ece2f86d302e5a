/*
 * Adapter for the creator category list with a label row first: position 0 binds the label as a
 * plain TextView, and every later position binds categories[position - 1] as a CheckBox.
 */
package com.syrino.android.features.onboarding.external.screens

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.SelectableCategory

/**
 * The creator categories under their [label]: a tap on a category toggles it and hands its index
 * to [onCategoryToggled].
 */
class ExternalNetworkCategoryAdapter(
    private val categories: List<SelectableCategory>,
    private val label: String,
    private val onCategoryToggled: MNConsumer<Any?>,
    private val recycler: RecyclerView,
) : RecyclerView.Adapter<ExternalNetworkCategoryAdapter.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * One extra row for the label, so an empty list still shows the label alone.
     */
    override fun getItemCount(): Int = categories.size + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) LABEL else CATEGORY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(if (viewType == LABEL) TextView(parent.context) else CheckBox(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (position == 0) {
            holder.text.text = label
            return
        }
        val category = categories[position - 1]
        // The cast holds because rows after 0 get the CATEGORY type, created as a CheckBox, which
        // extends TextView.
        val box = holder.text as CheckBox
        box.text = category.name
        box.isChecked = category.isSelected
        box.setOnClickListener {
            // Flips the flag on the shared category object, then rebinds so isChecked follows it;
            // for the row at position 3 the callback gets index 2.
            category.isSelected = !category.isSelected
            notifyItemChanged(position)
            onCategoryToggled.accept(position - 1)
        }
    }

    private companion object {
        const val LABEL = 0
        const val CATEGORY = 1
    }
}
