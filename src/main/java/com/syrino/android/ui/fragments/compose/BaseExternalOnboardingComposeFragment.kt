/*
 * Hosts an onboarding step drawn in Compose: onCreateView returns a ComposeView whose only content
 * is the subclass's Body, given empty padding. Subclasses supply viewModel, whose onBack the
 * default Footer's Back button calls. onCreateView never places Footer, so a Body that wants the
 * footer must call it itself.
 */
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
import androidx.compose.runtime.remember
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.compose.ExternalOnboardingFooter

/** An onboarding screen drawn with Compose: its [Body] fills the fragment. */
abstract class BaseExternalOnboardingComposeFragment<M : BaseExternalOnboardingComposeFragmentModel> : MBFragment(), SubscriptionHandler {
    abstract val viewModel: M

    @Composable
    abstract fun Body(contentPadding: PaddingValues)

    /**
     * PaddingValues() is zero on every side, so Body gets no inset from the host.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply { setContent { Body(PaddingValues()) } }

    /** The foot of the screen: Back, returning to the strategy's screen before this one. */
    @Composable
    open fun Footer() {
        // remember keeps one footer model across recompositions of this Footer, so the flags and
        // handler are set only on its first composition.
        val model = remember {
            ExternalOnboardingFooterModel().apply {
                backButtonVisible = true
                backButtonEnabled = true
                // viewModel is read when Back is tapped, not when the model is built.
                onBackClickHandler = MNAction { viewModel.onBack() }
            }
        }
        ExternalOnboardingFooter(model)
    }
}
