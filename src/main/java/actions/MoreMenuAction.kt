/*
 * Maps a menu row's kind to a MoreMenuResult code and sends it to the consumer: kind 0 gives 11, 1
 * gives 6, 2 gives 7, and any other kind gives 12.
 */
package actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.utils.MoreMenuResult

class MoreMenuAction(
    private val kind: Int,
    private val consumer: MNConsumer<Any?>
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> consumer.accept(MoreMenuResult.create(11))
            1 -> consumer.accept(MoreMenuResult.create(6))
            2 -> consumer.accept(MoreMenuResult.create(7))
            else -> consumer.accept(MoreMenuResult.create(12))
        }
    }
}
