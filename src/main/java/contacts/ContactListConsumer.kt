package contacts

import com.syrino.android.data.json.body.ContactBody

/** Gets the contacts to show for inviting, deduplicated and sorted. */
fun interface ContactListConsumer {
    fun accept(contacts: ArrayList<ContactBody>)
}
