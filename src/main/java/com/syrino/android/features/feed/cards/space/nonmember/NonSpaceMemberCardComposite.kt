package com.syrino.android.features.feed.cards.space.nonmember

import app.ui.callbacks.ActionDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.utils.sendNavigationCommand

/** The card of a space the member hasn't joined; a tap on it shows the space without joining it. */
class NonSpaceMemberCardComposite(val model: NonSpaceMemberCardModel) {
    /** The card's tap, whatever it carries. */
    val onCardClick: MNConsumer<Any?> = ActionDispatcher(this, 11)
}

/** The space a non-member card shows. */
class NonSpaceMemberCardModel(val space: SolmeBex) {
    fun handlePrimaryNavigation() = sendNavigationCommand(NavigateToSpace(space.id, showWithoutJoining = true))
}
