/*
 * Each emitted strategy replaces the previous one. The fragment's earlier strategy job is
 * cancelled, and a new job in the fragment's lifecycle scope collects the new strategy's screens
 * through StrategyScreenCollector.
 */
package app.actions

import androidx.lifecycle.lifecycleScope

import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class StrategyFlowCollector(
    val fragment: ExternalOnboardingContainerFragment,
) : FlowCollector<BaseExternalStrategy> {

    override suspend fun emit(value: BaseExternalStrategy) {
        val strategy = value
        // Cancelling first means only the latest strategy keeps collecting screens.
        fragment.strategyJob?.cancel()
        fragment.strategyJob = fragment.lifecycleScope.launch {
            StrategyScreenCollector(strategy, fragment).collectScreen()
        }
    }
}
