package com.syrino.android.features.invite.screens

import app.actions.SwitchAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.features.invite.adapters.models.Contacts
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The device's contacts the member may invite, filtered by the search bar. */
class InviteContactsFragment : FullComponentFragment() {
    /** The list's rows: the contacts of its source; it is told which rows were removed and inserted. */
    class InviteContactsListAdapter {
        var source: Contacts = Contacts.create(emptyList())
            private set

        val itemCount: Int get() = source.items.size

        /** The rows last told removed and inserted. */
        var removedRows: IntRange = IntRange.EMPTY
            private set
        var insertedRows: IntRange = IntRange.EMPTY
            private set

        fun updateSource(contacts: Contacts) {
            source = contacts
        }

        fun notifyItemRangeRemoved(start: Int, count: Int) {
            removedRows = start until start + count
        }

        fun notifyItemRangeInserted(start: Int, count: Int) {
            insertedRows = start until start + count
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
    }
}
