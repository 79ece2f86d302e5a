package com.syrino.android.ui.fragments.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComposeFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment

/** An onboarding screen drawn with Compose: its [Body] fills the fragment. */
abstract class BaseExternalOnboardingComposeFragment<M : BaseExternalOnboardingComposeFragmentModel> : MBFragment(), SubscriptionHandler {
    abstract val viewModel: M

    @Composable
    abstract fun Body(contentPadding: PaddingValues)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply { setContent { Body(PaddingValues()) } }
}
