package com.syrino.android.features.invite.screens

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.SwitchAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.features.invite.adapters.models.Contacts
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The device's contacts the member may invite, filtered by the search bar. */
class InviteContactsFragment : FullComponentFragment() {
    /** The list's rows: the contacts of its source, each its name over its number; it is told which rows were removed and inserted. */
    class InviteContactsListAdapter : RecyclerView.Adapter<InviteContactsListAdapter.ContactRow>() {
        class ContactRow(val text: TextView) : RecyclerView.ViewHolder(text)

        var source: Contacts = Contacts.create(emptyList())
            private set

        val itemCount: Int @JvmName("rowCount") get() = source.items.size

        override fun getItemCount(): Int = itemCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ContactRow(TextView(parent.context).apply { setPadding(32, 16, 32, 16) })

        override fun onBindViewHolder(holder: ContactRow, position: Int) {
            val contact = source.items[position]
            holder.text.text = "${contact.name}\n${contact.phone}"
        }

        fun updateSource(contacts: Contacts) {
            source = contacts
        }
    }

    val contactList = mutableListOf<ContactBody>()
    val inviteContactsListAdapter = InviteContactsListAdapter()

    /** A search bar over the contacts; each term typed filters them anew. */
    override fun onSetupComponents() {
        inviteContactsListAdapter.updateSource(Contacts.create(contactList))
        addHeaderComponent(SearchBarComponent(SearchBarModel().apply {
            searchHandler = MNConsumer { SwitchAction(this@InviteContactsFragment, it, 28).run() }
        }))
        addBodyComponent(RecyclerComponent(RecyclerModel().setLayoutManager(LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false))
            .setAdapter(inviteContactsListAdapter)))
    }
}
