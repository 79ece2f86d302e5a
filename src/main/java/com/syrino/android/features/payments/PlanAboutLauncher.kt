package com.syrino.android.features.payments

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.utils.sendNavigationCommand

/** Opens the about page of a paid space, where its plans are offered, without joining it. */
class PlanAboutLauncher private constructor(private val bundle: SolmeBex) {
    fun go() = sendNavigationCommand(NavigateToSpace(bundle.id, showWithoutJoining = true))

    companion object {
        @JvmStatic
        fun forBundle(bundle: SolmeBex): PlanAboutLauncher = PlanAboutLauncher(bundle)
    }
}
