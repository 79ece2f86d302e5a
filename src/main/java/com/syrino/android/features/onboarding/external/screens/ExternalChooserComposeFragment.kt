/*
 * Hosts the onboarding chooser screen in Compose and routes its three buttons. On create it hides
 * the keyboard and asks LaunchManager to handle any deferred intent or deep link. Sign-in begins
 * the REQUEST_NETWORKS strategy through the shared navigator, and search advances the model's
 * current strategy. Create-network opens the web flow when a link is configured and otherwise
 * starts the native CREATE_NETWORK strategy.
 */
package com.syrino.android.features.onboarding.external.screens

import android.os.Bundle

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.fragments.compose.BaseExternalOnboardingComposeFragment

import timber.log.Timber

class ExternalChooserComposeFragment :
    BaseExternalOnboardingComposeFragment<ExternalChooserComposeFragmentModel>(),
    DisableSpaceContext {
    /**
     * Created eagerly, with this fragment passed as its constructor argument.
     */
    override val viewModel: ExternalChooserComposeFragmentModel = ExternalChooserComposeFragmentModel(this)

    @Composable
    override fun Body(contentPadding: PaddingValues) {
        MNTheme {
            ExternalChooserScreen(
                onSignInClick = { signalSignInClick() },
                onSearchClick = { signalSearchClicked() },
                onCreateNetworkClick = { signalCreateNetworkClicked() }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppUtil.hideKeyboard()

        // The empty lambda and the three true flags are passed to LaunchManager unchanged.
        LaunchManager.handleDeferredIntentOrDeepLink({}, true, true, true)
    }

    private fun signalCreateNetworkClicked() {
        Timber.d("Create Network CTA Clicked")
        // A configured link opens the web flow, otherwise the native flow starts
        if (AppConfig.getCreateNetworkLink().isNotBlank()) {
            WebUiNavigator.createNetwork().show()
        } else {
            viewModel.beginStrategy(ExternalOnboardingStrategy.CREATE_NETWORK)
        }
    }

    /**
     * Unlike sign-in, search does not begin a new strategy; it moves the model's existing strategy
     * one step forward.
     */
    private fun signalSearchClicked() {
        Timber.d("Discover Networks CTA Clicked")
        viewModel.strategy.goForward()
    }

    /**
     * Goes through the shared ExternalOnboarding navigator rather than through this fragment's
     * model.
     */
    private fun signalSignInClick() {
        Timber.d("Sign In CTA clicked.")
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.REQUEST_NETWORKS)
    }
}
