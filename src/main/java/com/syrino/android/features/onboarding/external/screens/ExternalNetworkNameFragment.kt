package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel

/** The step of creating a network where the member names it: its title, the name's field, and Next. */
class ExternalNetworkNameFragment : BaseExternalOnboardingComponentFragment<ExternalNetworkNameFragmentModel>() {
    override fun onSetupViewModel() = ExternalNetworkNameFragmentModel(this)

    override fun onSetupComponents() {
        addBodyComponent(TextComponent(TextModel().apply { text = MNString.fromStringRes(R.string.screen_network_name) }))
        addBodyComponent(EditComponent(viewModel.nameModel))
        super.onSetupComponents()
    }
}
