package actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Person

/**
 * A member menu's pick, as DialogUtil's follow and block entries name it ("unfollow", "follow",
 * "unblock", "block"), run through MemberMenuAction; [callback] hears what changed.
 */
class MemberMenuSelection(val member: Person, val callback: MNConsumer<String>) : MNConsumer<String> {
    override fun acceptThrows(selection: String) {
        val code = listOf("unfollow", "follow", "unblock", "block").indexOf(selection)
        if (code >= 0) MemberMenuAction(member, callback, code).run()
    }
}
