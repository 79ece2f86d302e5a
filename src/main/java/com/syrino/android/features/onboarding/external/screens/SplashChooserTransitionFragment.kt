/*
 * Shows the app's name centred while a coroutine tied to the fragment's lifecycle waits out
 * SplashShortDelayCoroutine, then calls ComponentLazyBinder with this fragment and 18. Unlike the
 * splash, it fetches no app token and has no gate to show.
 */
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
import app.onboarding.compose.SplashShortDelayCoroutine
import app.ui.binding.ComponentLazyBinder
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.fragments.compose.BaseExternalOnboardingComposeFragment
import kotlinx.coroutines.launch

/** The app's name between the splash and the chooser; after the short delay onboarding goes on. */
class SplashChooserTransitionFragment : BaseExternalOnboardingComposeFragment<ExternalSplashComposeFragmentModel>() {
    /**
     * This is the splash step's model type, so this step also reports SPLASH as its screen.
     */
    override val viewModel = ExternalSplashComposeFragmentModel(this)

    @Composable
    override fun Body(contentPadding: PaddingValues) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(MNString.fromStringRes(R.string.app_name).get())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // The gate passed in is a fresh state that Body never reads, so only the wait matters
            // here.
            SplashShortDelayCoroutine(mutableStateOf(false))
            // This runs only after the wait returns, and lifecycleScope cancels the coroutine once
            // the fragment is destroyed.
            ComponentLazyBinder(this@SplashChooserTransitionFragment, 18)()
        }
    }
}
