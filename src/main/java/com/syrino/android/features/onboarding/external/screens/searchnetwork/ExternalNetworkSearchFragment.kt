/*
 * Shows the network search inside MNTheme over a selection model the fragment keeps for its whole
 * life. It handles each chosen network by storing it in AppSession first and only then handing it
 * to CallbackConsumer(27).
 */
package com.syrino.android.features.onboarding.external.screens.searchnetwork

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.onboarding.callbacks.CallbackConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComposeFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.searchnetwork.screens.NetworkSearchScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.compose.components.search.SearchModel
import com.syrino.android.ui.fragments.compose.BaseExternalOnboardingComposeFragment
import searchnetwork.NetworkSearchLoader

/**
 * Only reports NETWORK_SEARCH; the search state lives in the fragment instead.
 */
class ExternalNetworkSearchFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComposeFragmentModel(handler) {
    override val screen = ExternalOnboardingScreen.NETWORK_SEARCH
}

/** The network search step: the network chosen becomes the one signed up to (sign-up's terms name it), then sign-up begins. */
class ExternalNetworkSearchFragment : BaseExternalOnboardingComposeFragment<ExternalNetworkSearchFragmentModel>() {
    override val viewModel = ExternalNetworkSearchFragmentModel(this)
    /**
     * Held as a field rather than as composition state, so the query and the pages
     * NetworkSearchLoader loaded outlive each recomposition of Body.
     */
    private val searchModel = DrilldownSelectionModel<Network>(SearchModel(), pageableModel = NetworkSearchLoader())

    @Composable
    override fun Body(contentPadding: PaddingValues) {
        MNTheme {
            // Runs once per network picked; picking again repeats both steps with the new network.
            NetworkSearchScreen(searchModel) { network ->
                AppSession.setIntermediateNetwork(network)
                // Comes after setIntermediateNetwork, so whatever this consumer starts already
                // finds the network in the session.
                CallbackConsumer(27).accept(network)
            }
        }
    }
}
