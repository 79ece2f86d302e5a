/*
 * Drives one onboarding strategy as a cursor over its type's screens. index points at the current
 * screen, shownScreens counts how many of this strategy's screens were shown, and currentScreen
 * publishes each screen to show. goForward advances and emits; at the end it either finishes
 * onboarding, for COMPLETION, or pops the strategy. goBack undoes one shown screen through
 * FragmentNavigator or pops the strategy, and dismiss presses back once for each shown screen.
 * createFragment and createViewModel map a screen to its fragment or model. The constructor emits
 * nothing, so the first screen appears only once showCurrentScreen is called.
 */
package com.syrino.android.features.onboarding.external.strategy

import androidx.fragment.app.Fragment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import com.syrino.android.features.onboarding.external.screens.ExternalSplashComposeFragment
import com.syrino.android.features.onboarding.external.screens.ExternalTitleFragment

/**
 * Walks the screens of one onboarding strategy, from [startScreen] (or its first) on. Each screen
 * shown goes over the one before; going back past the first ends the strategy.
 */
open class BaseExternalStrategy(val type: ExternalOnboardingStrategy, startScreen: ExternalOnboardingScreen? = null) {
    /**
     * A start screen missing from type.screens gives -1 from indexOf, which is clamped to 0, so
     * the strategy starts at its first screen. For example, screens [A, B, C] with start B gives
     * index 1.
     */
    private var index = startScreen?.let { type.screens.indexOf(it) }?.coerceAtLeast(0) ?: 0
    /** How many of this strategy's screens are on the screen stack. */
    private var shownScreens = 0

    val currentScreenType: ExternalOnboardingScreen get() = type.screens[index]

    fun showCurrentScreen() {
        // The count goes up before emitting, so goBack and dismiss know how many back presses
        // belong to this strategy.
        shownScreens++
        currentScreen.tryEmit(currentScreenType)
    }

    fun goForward() {
        // With 3 screens, index 1 moves to 2 and shows it. At index 2 the strategy ends instead.
        if (index + 1 < type.screens.size) {
            index++
            showCurrentScreen()
        } else if (type == ExternalOnboardingStrategy.COMPLETION) {
            // Past the end of onboarding: the member goes in.
            ExternalOnboarding.navigator.finish()
        } else {
            ExternalOnboarding.navigator.popCurrentStrategy()
        }
    }

    /**
     * Each step back pairs index-- with shownScreens-- and one back press, keeping the three in
     * step. With only one screen shown, or when the previous screen is the splash, the whole
     * strategy is popped instead. For example, start at screen 0 (the splash) and move to 1:
     * shownScreens is 2 but screens[0] is SPLASH, so back pops the strategy.
     */
    fun goBack() {
        // The splash goes on by itself, so it is not gone back to.
        if (shownScreens > 1 && type.screens[index - 1] != ExternalOnboardingScreen.SPLASH) {
            index--
            shownScreens--
            FragmentNavigator.handleBackPressed()
        } else {
            ExternalOnboarding.navigator.popCurrentStrategy()
        }
    }

    /** Takes this strategy's screens off the screen stack. */
    internal fun dismiss() {
        // It presses back once per screen this strategy showed, so other strategies' screens
        // beneath stay on the stack. Zeroing the count afterwards means a second dismiss presses
        // nothing.
        repeat(shownScreens) { FragmentNavigator.handleBackPressed() }
        shownScreens = 0
    }

    /**
     * Screens without a case of their own get a title fragment built for that screen. Subclasses
     * can override this to swap fragments.
     */
    open fun createFragment(screen: ExternalOnboardingScreen): Fragment = when (screen) {
        ExternalOnboardingScreen.SPLASH -> ExternalSplashComposeFragment()
        ExternalOnboardingScreen.CHOOSER -> ExternalChooserComposeFragment()
        ExternalOnboardingScreen.SIGN_UP -> com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment()
        ExternalOnboardingScreen.NETWORK_CATEGORY -> com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment()
        ExternalOnboardingScreen.ALERT_NETWORK_LIST -> com.syrino.android.features.onboarding.external.screens.ExternalAlertNetworkListSentFragment()
        ExternalOnboardingScreen.ALERT_DELETE_ACCOUNT -> com.syrino.android.features.onboarding.external.BaseExternalAlertFragment()
        ExternalOnboardingScreen.NETWORK_LIST_PROMPT -> com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragment()
        ExternalOnboardingScreen.NETWORK_NAME -> com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragment()
        ExternalOnboardingScreen.FORGOT_PASSWORD -> com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment()
        ExternalOnboardingScreen.NETWORK_SEARCH -> com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalNetworkSearchFragment()
        ExternalOnboardingScreen.MFA_SETUP_REQUIRED -> com.syrino.android.features.mfa.fragments.MFASetupRequiredFragment()
        ExternalOnboardingScreen.MFA_SETUP_KEY -> com.syrino.android.features.mfa.fragments.MFASetupKeyFragment()
        ExternalOnboardingScreen.GOOGLE_AUTH -> com.syrino.android.features.onboarding.external.screens.authentication.social.google.ExternalGoogleAuthFragment()
        ExternalOnboardingScreen.LINKEDIN_AUTH -> com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInAuthFragment()
        ExternalOnboardingScreen.ALERT_PASSWORD_SENT -> com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragment()
        ExternalOnboardingScreen.MFA_TOKEN_PROMPT -> com.syrino.android.features.mfa.fragments.MFATokenPromptFragment()
        ExternalOnboardingScreen.SCREENING_QUESTIONS -> com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragment()
        ExternalOnboardingScreen.ALERT_PENDING_APPROVAL -> com.syrino.android.features.onboarding.external.screens.user.questions.ExternalAlertPendingApprovalOnlyFragment()
        ExternalOnboardingScreen.PLAN_SELECTION -> com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment()
        else -> ExternalTitleFragment.create(screen)
    }

    /** The model of [wrappedScreen] for the screen [externalOnboardingFragment]. */
    fun createViewModel(externalOnboardingFragment: com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment<*>, wrappedScreen: ExternalOnboardingScreen): com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel = when (wrappedScreen) {
        // Only these three screens have models here, and any other screen throws
        // IllegalArgumentException. A fragment calling this must therefore wrap one of them.
        ExternalOnboardingScreen.ALERT_NETWORK_LIST -> com.syrino.android.features.onboarding.external.screens.ExternalAlertNetworkListSentFragmentModel(externalOnboardingFragment)
        ExternalOnboardingScreen.ALERT_DELETE_ACCOUNT -> com.syrino.android.features.onboarding.external.screens.ExternalAlertDeleteAccountFragmentModel(externalOnboardingFragment)
        ExternalOnboardingScreen.NETWORK_CATEGORY -> com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragmentModel(externalOnboardingFragment)
        else -> throw IllegalArgumentException("No model for $wrappedScreen")
    }

    /**
     * The screen to show, told to onboarding's container (its CurrentScreenCollector shows it). The
     * last one waits for a container that starts collecting late; the same screen twice is told twice.
     */
    val currentScreen = kotlinx.coroutines.flow.MutableSharedFlow<ExternalOnboardingScreen>(
        replay = 1, extraBufferCapacity = 16, onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST)
}
