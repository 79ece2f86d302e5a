package com.syrino.android.features.onboarding.external.screens

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import app.onboarding.compose.SplashLongDelayCoroutine
import app.onboarding.compose.SplashShortDelayCoroutine
import app.ui.binding.ComponentLazyBinder
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComposeFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.compose.BaseExternalOnboardingComposeFragment
import kotlinx.coroutines.launch

class ExternalSplashComposeFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComposeFragmentModel(handler) {
    override val screen = ExternalOnboardingScreen.SPLASH
}

/**
 * The app's name while the splash gate is closed: the short delay when the app was opened by a
 * link that waits for onboarding, the long one otherwise. Once the gate opens, onboarding goes on
 * to the next screen.
 */
class ExternalSplashComposeFragment : BaseExternalOnboardingComposeFragment<ExternalSplashComposeFragmentModel>() {
    override val viewModel = ExternalSplashComposeFragmentModel(this)

    private val showSplashGate = mutableStateOf(false)

    @Composable
    override fun Body(contentPadding: PaddingValues) {
        if (showSplashGate.value) {
            lambda1()
        } else {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(MNString.fromStringRes(R.string.app_name).get())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app token, then with it the app's settings (MultiCaseLambda 26).
        @Suppress("UNCHECKED_CAST")
        com.syrino.android.app.network.NetworkPresenter.getAppToken(null, com.syrino.android.app.callbacks.MNConsumer {
            com.syrino.android.app.managers.AppConfig.applyConfiguration(app.onboarding.compose.MultiCaseLambda(26)(it) as Map<String, String>)
        }, com.syrino.android.app.callbacks.MNConsumer { com.syrino.android.ui.utils.DialogUtil.showError(it) })
        lifecycleScope.launch {
            if (LaunchManager.pendingIntent != null) SplashShortDelayCoroutine(showSplashGate) else SplashLongDelayCoroutine(showSplashGate)
            // Goes on only while the strategy still sits on the splash.
            ComponentLazyBinder(this@ExternalSplashComposeFragment, 17)()
        }
    }
}
