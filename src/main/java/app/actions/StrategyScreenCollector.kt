/*
 * Collects a strategy's currentScreen flow into a CurrentScreenCollector built from the same
 * strategy and fragment. collectScreen suspends while that collection runs.
 */
package app.actions

import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

class StrategyScreenCollector(
    val strategy: BaseExternalStrategy,
    val fragment: ExternalOnboardingContainerFragment,
) {

    suspend fun collectScreen() {
        strategy.currentScreen.collect(CurrentScreenCollector(strategy, fragment))
    }
}
