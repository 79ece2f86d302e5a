package app.indicators

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.indicators.api.IndicatorsRepository
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * A block launched in a coroutine scope, chosen by kind. Kind 2 fetches the network switcher's
 * indicators (the member's other networks with new activity) into [IndicatorsRepository].
 */
class ScopeBlock(val kind: Int, val argument: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(receiver: CoroutineScope) {
        when (kind) {
            2 -> NetworkPresenter.getNetworkSwitcherIndicators(null,
                MNConsumer { IndicatorsRepository.setNetworkSwitcherIndicators(it) },
                MNConsumer<CommandError> { Timber.e("Failed to fetch Network Switcher Indicators: " + it.message) })
        }
    }
}
