package callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.screens.FollowMoreOptionsCallback
import timber.log.Timber

/**
 * Merged lambda; kind 11: a personal link could not be resolved, so the link is no longer busy and
 * goes to [consumer] as the typed text would.
 */
class DebouncedBiConsumerImpl(
    private val consumer: FollowMoreOptionsCallback,
    private val component: LinkEditComponent,
    private val kind: Int
) : MNConsumer<CommandError> {
    override fun acceptThrows(error: CommandError) {
        when (kind) {
            11 -> {
                Timber.w("Could not resolve personal link: ${error.message}")
                component.model.markIdle()
                consumer.accept(component)
            }
        }
    }
}
