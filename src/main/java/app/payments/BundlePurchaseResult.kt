package app.payments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/**
 * The outcome of buying the bundle [bundleId] in the app store, handed to [onResult] (true when
 * it was paid for). The store's billing can't run here: nothing is ever paid for.
 */
class BundlePurchaseResult(val bundleId: Long, val onResult: MNConsumer<Boolean>) : MNAction, Serializable {
    val isPaid: Boolean get() = false

    override fun runThrows() = onResult.accept(isPaid)
}
