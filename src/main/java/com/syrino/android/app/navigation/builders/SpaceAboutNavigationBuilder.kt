package com.syrino.android.app.navigation.builders

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.utils.DialogUtil

/** Opens the About page of a space, or of the network when the space given is the network. */
class SpaceAboutNavigationBuilder {
    private var space: Space? = null

    fun withSpace(space: Space): SpaceAboutNavigationBuilder = apply { this.space = space }

    fun go() {
        spaceId?.let { return goToSpaceId(it) }
        val target = space
        if (target is SolmeBexImpl) {
            FragmentNavigator.showSpaceAbout(target.id, false, {}, MNConsumer { DialogUtil.showError(it) })
        } else {
            FragmentNavigator.showFragment(com.syrino.android.features.about.screens.NetworkAboutFragment())
        }
    }

    private var spaceId: Long? = null
    private var onSuccess: MNAction? = null
    private var onError: MNConsumer<CommandError>? = null

    /** The space by its id; go() then opens its About page with the handlers given. */
    fun withSpaceId(spaceId: Long): SpaceAboutNavigationBuilder = apply { this.spaceId = spaceId }

    fun withSuccessHandler(onSuccess: MNAction): SpaceAboutNavigationBuilder = apply { this.onSuccess = onSuccess }

    fun withErrorHandler(onError: MNConsumer<CommandError>): SpaceAboutNavigationBuilder = apply { this.onError = onError }

    /** Opens the About page of the space chosen by id (the network's own for its id), reporting to the handlers. */
    private fun goToSpaceId(spaceId: Long) {
        FragmentNavigator.showSpaceAbout(spaceId, spaceId == com.syrino.android.app.models.spaces.api.Network.current().id,
            { MNCallback.safeInvoke(onSuccess) }, MNConsumer { error -> onError?.accept(error) ?: DialogUtil.showError(error) })
    }

    /** Whether the space's own About page opens where its plan's would; hosts skip the plan's. */
    var forceSkipPlanAboutPage: Boolean = false
        private set

    fun withForceSkipPlanAboutPage(forceSkipPlan: Boolean): SpaceAboutNavigationBuilder = apply { forceSkipPlanAboutPage = forceSkipPlan }
}
