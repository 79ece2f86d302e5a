package signup

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.json.UserData

/** Forwards the new user's token and data to [consumer], dropping calls that come within [intervalMs] of the last one. */
class DebouncedBiConsumerImpl(
    private val consumer: MNBiConsumer<String?, UserData>,
    private val intervalMs: Long = 500
) : MNBiConsumer<String?, UserData> {
    private var lastCallAt = 0L

    override fun accept(token: String?, userData: UserData) {
        val now = System.currentTimeMillis()
        if (lastCallAt != 0L && now - lastCallAt < intervalMs) return
        lastCallAt = now
        consumer.accept(token, userData)
    }
}
