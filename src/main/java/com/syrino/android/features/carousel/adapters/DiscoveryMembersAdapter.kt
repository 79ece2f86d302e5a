/*
 * Shows one text card per member, followed by a final "see all" card, so the count is always
 * members.size + 1. Member cards show only the full name, and only the last card gets a click
 * action.
 */
package com.syrino.android.features.carousel.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.carousel.data.BaseDiscovery
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import ui.click.ClickActionListener

/** The members a [discovery] found, a card each, then the card that opens the whole section. */
class DiscoveryMembersAdapter(val discovery: BaseDiscovery, private val members: List<PersonThinData>) : RecyclerView.Adapter<ComponentViewHolder>() {
    override fun getItemCount(): Int = members.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ComponentViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        val card = holder.itemView as TextView
        // With 2 members, positions 0 and 1 are members and position 2 is the see-all card.
        if (position < members.size) {
            card.text = members[position].fullName
            // Cleared because a recycled holder may still carry the see-all listener.
            card.setOnClickListener(null)
        } else {
            card.setText(R.string.discovery_see_all)
            card.setOnClickListener(ClickActionListener(this, 18))
        }
    }
}
