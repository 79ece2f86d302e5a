package app.intents

import android.content.Intent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.IntentUtil

/** Hears whether [intent]'s link was handled; kind 3 then clears the link so it isn't handled again. */
class IntentCallback(val kind: Int, val intent: Intent) : MNConsumer<Boolean> {
    override fun acceptThrows(handled: Boolean) {
        when (kind) {
            3 -> if (handled) {
                intent.data = null
                IntentUtil.removeMNSourceExtra(intent)
            }
        }
    }
}
