package app.deferred

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData

/** Merged lambda; kind 7: a comment's child thread arrived: [consumer] gets it. */
class ChildCommentsConsumer(private val kind: Int, private val consumer: MNConsumer<Any?>?) : MNConsumer<ListData> {
    override fun acceptThrows(thread: ListData) {
        when (kind) {
            7 -> MNCallback.safeInvoke(consumer, thread)
        }
    }
}
