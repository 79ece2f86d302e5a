package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.models.FollowButtonState
import timber.log.Timber

/** Merged lambda; kind 2: a member's more-options row was tapped; a member's profile takes the pick, else "follow" runs the profile's follow button. */
class FollowMoreOptionsCallback(private val state: FollowButtonState, private val kind: Int) : MNConsumer<String> {
    override fun acceptThrows(selection: String) {
        when (kind) {
            2 -> if (state is FollowButtonState.Member) state.onSelection.accept(selection)
            else if (selection == "follow") (state as? FollowButtonState.NotFollowing)?.onFollow?.invoke()
            else Timber.d("Member option '$selection' selected")
        }
    }

    private var link: LinkEditComponent? = null

    /** Kind 1: [link]'s text is no web address (or could not be resolved), so the link shows as wrong. */
    constructor(link: LinkEditComponent, kind: Int) : this(FollowButtonState.Hidden, kind) {
        this.link = link
    }

    fun accept(component: LinkEditComponent) {
        when (kind) {
            1 -> {
                component.model.hasError = true
                component.model.markIdle()
                component.model.markDirty()
            }
        }
    }
}
