package app.actions

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import kotlinx.coroutines.flow.FlowCollector

/** Shows each screen [strategy] tells [fragment], onboarding's container, over the screen before. */
class CurrentScreenCollector(
    val strategy: BaseExternalStrategy,
    val fragment: ExternalOnboardingContainerFragment,
) : FlowCollector<ExternalOnboardingScreen> {

    override suspend fun emit(value: ExternalOnboardingScreen) {
        // The kept screen only waits for a container collecting late: once shown, it is not shown again
        // when this strategy becomes current anew.
        strategy.currentScreen.resetReplayCache()
        FragmentNavigator.showFragment(strategy.createFragment(value))
    }
}
