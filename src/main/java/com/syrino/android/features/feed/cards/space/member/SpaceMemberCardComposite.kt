package com.syrino.android.features.feed.cards.space.member

import app.ui.callbacks.ActionDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.utils.sendNavigationCommand

/** The card of a space the member belongs to; a tap on it opens the space. */
class SpaceMemberCardComposite(val model: SpaceMemberCardModel) {
    /** The card's tap, whatever it carries. */
    val onCardClick: MNConsumer<Any?> = ActionDispatcher(this, 7)
}

/** The space a member card shows. */
class SpaceMemberCardModel(val space: SolmeBex) {
    fun handlePrimaryNavigation() = sendNavigationCommand(NavigateToSpace(space.id))
}
