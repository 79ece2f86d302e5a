/*
 * A full-component screen for the member's level: create puts the network id in the arguments
 * under "networkId", and onSetupComponents sets the screen title and attaches a title header built
 * from this fragment.
 */
package com.syrino.android.features.invite.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The member's level in a network, reached through invite rewards. */
class UserLevelFragment : FullComponentFragment() {
    override fun onSetupComponents() {
        setTitle(R.string.user_level_title)
        TitleComponent(TitleModel.createFor(this)).attachToFragment(this)
    }

    companion object {
        @JvmStatic
        fun create(networkId: Long): UserLevelFragment =
            UserLevelFragment().apply { arguments = Bundle().apply { putLong("networkId", networkId) } }
    }
}
