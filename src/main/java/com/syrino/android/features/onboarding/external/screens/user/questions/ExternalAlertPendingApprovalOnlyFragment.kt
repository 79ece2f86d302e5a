/*
 * Lays out the alert that a join request is waiting for approval: a title and a body naming the
 * network, then the base fragment's own setup, then a realtime connection is opened.
 * onSetupViewModel builds the model with this fragment as its SubscriptionHandler.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel

/** The member's request to join waits for a host; the host's answer comes over realtime (`Realtime.connect`). */
class ExternalAlertPendingApprovalOnlyFragment : BaseExternalOnboardingComponentFragment<ExternalAlertPendingApprovalOnlyFragmentModel>() {
    override fun onSetupViewModel() = ExternalAlertPendingApprovalOnlyFragmentModel(this)

    override fun onSetupComponents() {
        addBodyComponent(TextComponent(TextModel().apply { text = MNString.fromStringRes(R.string.pending_approval_title) }))
        // The network's name comes from viewModel, which onSetupViewModel supplies.
        addBodyComponent(TextComponent(TextModel().apply { text = MNString.fromStringRes(R.string.pending_approval_body, viewModel.contextualNetwork.name) }))
        super.onSetupComponents()
        com.syrino.android.app.realtime.Realtime.connect()
    }
}
