/*
 * Shows a space's members in a RecyclerView, one member row per item. The member list is fetched
 * lazily on first use, and the adapter builds a fresh row component on every bind. The selection
 * is kept only as an index, so selectedMember and each row's highlight both derive from
 * selectedIndex.
 */
package com.syrino.android.features.members.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.content.shared.MemberListModel
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import ui.actions.IndexedSelectionConsumer

/** A space's members, a row each; tapping a row selects that member, one at a time. */
class SpaceMembersListFragment : FullComponentFragment() {
    /** The row selected, -1 before any is. */
    var selectedIndex: Int = -1

    /**
     * Fetched once, on first access such as the first getItemCount call, and never refreshed; the
     * arguments must be set by then.
     */
    val members: List<PersonThinData> by lazy { NetworkPresenter.getSpaceMembers(requireArguments().getLong(ARGUMENT_SPACE_ID)) }

    /** The member selected, if any. */
    val selectedMember: PersonThinData? get() = members.getOrNull(selectedIndex)

    val adapter = object : RecyclerView.Adapter<ComponentViewHolder>() {
        override fun getItemCount(): Int = members.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ComponentViewHolder(FrameLayout(parent.context))

        override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
            // The highlight is fixed when the row is bound, so a new selectedIndex shows only
            // after that row is bound again.
            val row = MemberListComponent(MemberListModel(members[position]).setSelected(position == selectedIndex))
            // position is captured at bind time, so the tap reports the index the row had when it
            // was bound.
            row.model.onClickHandler = { IndexedSelectionConsumer(this@SpaceMembersListFragment, position, 0).accept(row) }
            (holder.itemView as FrameLayout).apply {
                // The holder's FrameLayout is reused, so the previous row's view is removed before
                // the new one is added.
                removeAllViews()
                addView(row.createView(LayoutInflater.from(context), this))
            }
        }
    }

    override fun onSetupComponents() {
        addBodyComponent(RecyclerComponent(RecyclerModel().setLayoutManager(LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)).setAdapter(adapter)))
    }

    companion object {
        private const val ARGUMENT_SPACE_ID = "space_id"

        @JvmStatic
        fun create(spaceId: Long) = SpaceMembersListFragment().apply {
            arguments = Bundle().apply { putLong(ARGUMENT_SPACE_ID, spaceId) }
        }
    }
}
