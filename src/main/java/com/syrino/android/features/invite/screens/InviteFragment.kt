/*
 * Builds the invite screen: a title, a field holding the referral link, and an import-contacts
 * button. The link is requested during setup, for the space in the "spaceId" argument or for the
 * current network, and it fills the field once it arrives; a failure shows an error dialog. The
 * button shows an acknowledgement dialog first, then asks for the contacts permission, reads the
 * device's phone entries and opens the invite-contacts list with them.
 */
package com.syrino.android.features.invite.screens

import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import app.callbacks2.SwitchConsumer
import app.ui.callbacks.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.models.view.ButtonSize
import contacts.ContactListConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.R
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Invites people to a space, or to the network when the space is the network. */
class InviteFragment : FullComponentFragment() {
    override fun onSetupComponents() {
        setTitle(R.string.action_invite_a_member)
        TitleComponent(TitleModel.createFor(this)).attachToFragment(this)
        val linkField = ClipboardFieldComponent(ClipboardFieldModel())
        addBodyComponent(linkField)
        // The current network's id is used only when the fragment has no arguments at all, as
        // happens for one built without createForSpace.
        NetworkPresenter.getReferralLink(this, arguments?.getLong("spaceId") ?: Network.current().id, MNConsumer<com.syrino.android.data.json.ReferralLinkData>(ActionDispatcher(linkField, 13)::accept), MNConsumer { DialogUtil.showError(it) })
        addBodyComponent(ButtonComponent(ButtonModel().apply {
            buttonText = MNString.fromStringRes(R.string.dialog_import_results_title)
            componentStyle = ButtonSecondaryStyle(ButtonSize.MEDIUM, false)
            onClickHandler = { DialogUtil.showImportContactsAcknowledgeDialog(MNAction { importContacts() }) }
        }))
    }

    /** Asks for the contacts permission first; once held, reads the device's phone contacts and opens them, deduplicated and sorted, to invite. */
    private fun importContacts() = com.syrino.android.presenters.permission.DevicePermissionHandler.handlePermission(
        { granted -> if (granted) readContacts() }, com.syrino.android.presenters.permission.DevicePermissionHandler.Permission.CONTACTS)

    private fun readContacts() {
        val contacts = ArrayList<ContactBody>()
        // Only the name and number columns are projected, so cursor indexes 0 and 1 are those two,
        // in that order. A null cursor skips the loop and leaves the list empty.
        requireContext().contentResolver.query(Phone.CONTENT_URI, arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER), null, null, null)?.use {
            // Each phone row becomes one contact, so a person with two numbers is added twice, and
            // null values become empty strings.
            while (it.moveToNext()) contacts.add(ContactBody(it.getString(0) ?: "", it.getString(1) ?: ""))
        }
        SwitchConsumer(ContactListConsumer { InviteContactsFragment().apply { contactList.addAll(it) }.show() }, 21).accept(contacts)
    }

    companion object {
        /**
         * Lets Java callers write InviteFragment.createForSpace without going through Companion.
         */
        @JvmStatic
        fun createForSpace(spaceId: Long): InviteFragment =
            InviteFragment().apply { arguments = Bundle().apply { putLong("spaceId", spaceId) } }
    }
}
