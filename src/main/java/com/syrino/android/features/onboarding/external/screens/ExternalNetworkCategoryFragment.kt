/*
 * Lays out the category step of onboarding: a centered title and subtitle from the model, followed
 * by a spinner placeholder while creator categories load. The load goes through the model to
 * ExternalOnboarding, with an ExternalCategoryLoader built from this fragment and the placeholder
 * as the success action. Errors are only logged as warnings.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel

import timber.log.Timber

class ExternalNetworkCategoryFragment :
    BaseExternalOnboardingComponentFragment<ExternalNetworkCategoryFragmentModel>() {

    val recyclerComponent = RecyclerComponent(RecyclerModel())
    override fun canBodyScroll(): Boolean = false

    override fun onSetupComponents() {
        super.onSetupComponents()

        addBodyComponent<TextComponent, TextModel>(
            TextComponent(viewModel.getTitleViewModel()).apply {
                withTopMarginRes(R.dimen.margin_31)
                withHorizontalMarginsRes(R.dimen.margin_12)
            }
        )
        addBodyComponent<TextComponent, TextModel>(
            TextComponent(viewModel.getSubTitleViewModel()).apply {
                withTopMarginRes(R.dimen.margin_8)
                withHorizontalMarginsRes(R.dimen.margin_12)
            }
        )
        // The placeholder is added before the fetch starts, so the spinner is already in the body
        // while the request runs, and the loader receives that same instance.
        PlaceholderComponent.defaultSpinnerPlaceholder().also { addBodyComponent(it) }.let { placeholder ->
            viewModel.getCreatorCategories(
                app.composer.ExternalCategoryLoader(this, placeholder, 1),
                MNConsumer<CommandError> { error -> Timber.w(error.toString()) }
            )
        }
    }

    override fun onSetupViewModel(): ExternalNetworkCategoryFragmentModel {
        return ExternalNetworkCategoryFragmentModel(this)
    }
}
