package app.indicators

import app.ui.ResultConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.indicators.api.IndicatorsRepository
import kotlinx.coroutines.CoroutineScope

/**
 * A block launched in a coroutine scope, chosen by kind. Kind 2 fetches the network switcher's
 * indicators (the member's other networks with new activity) into [IndicatorsRepository].
 */
class ScopeBlock(val kind: Int, val argument: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(receiver: CoroutineScope) {
        when (kind) {
            2 -> NetworkPresenter.getNetworkSwitcherIndicators(null, ResultConsumer(9), ResultConsumer(8))
        }
    }
}
