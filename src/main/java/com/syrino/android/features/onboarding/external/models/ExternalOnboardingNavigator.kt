package com.syrino.android.features.onboarding.external.models

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

/** The strategies under way, the latest on top; ending one returns to the one before. */
class ExternalOnboardingNavigator {
    private val strategies = ArrayDeque<BaseExternalStrategy>()

    val currentStrategy: BaseExternalStrategy get() = strategies.last()

    /** Starts the strategy at [screen] (its first when null) and shows that screen. */
    @JvmOverloads
    fun beginStrategy(strategy: ExternalOnboardingStrategy, screen: ExternalOnboardingScreen? = null) {
        strategies.addLast(BaseExternalStrategy(strategy, screen))
        currentStrategyFlow.tryEmit(currentStrategy)
        ExternalOnboardingContainerFragment.addTo(com.syrino.android.contexts.MBApplication.getMainActivity())
        currentStrategy.showCurrentScreen()
    }

    fun popCurrentStrategy() {
        strategies.removeLastOrNull()?.dismiss()
        strategies.lastOrNull()?.let { currentStrategyFlow.tryEmit(it) }
    }

    fun goBack() = currentStrategy.goBack()

    /** Ends every strategy under way and shows the signed-in app. */
    fun finish() {
        while (strategies.isNotEmpty()) popCurrentStrategy()
        com.syrino.android.contexts.MBApplication.getMainActivity().showMainContainer()
    }

    /** Ends every strategy under way and begins [strategy] at [screen]. */
    fun restart(strategy: ExternalOnboardingStrategy, screen: ExternalOnboardingScreen? = null) {
        while (strategies.isNotEmpty()) popCurrentStrategy()
        beginStrategy(strategy, screen)
    }

    /** Shows the member where their membership stands (joined, or waiting for the host). */
    fun beginMembershipStatus() = beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)

    /** The strategy under way, told to onboarding's container each time another one becomes current. */
    val currentStrategyFlow = kotlinx.coroutines.flow.MutableSharedFlow<BaseExternalStrategy>(
        replay = 1, extraBufferCapacity = 16, onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST)
}
