/*
 * Serializable error consumer for a failed unblock: with kind 18 it logs a warning with the
 * member's id and the error message, then shows the error dialog; other kinds do nothing.
 */
package app.people

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/** Unblocking [person] failed; [kind] 18: the error shows. */
class UnblockErrorConsumer(private val person: PersonThinData, private val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        when (kind) {
            18 -> {
                Timber.w("Member %d not unblocked: %s", person.id, error.message)
                DialogUtil.showError(error)
            }
        }
    }
}
