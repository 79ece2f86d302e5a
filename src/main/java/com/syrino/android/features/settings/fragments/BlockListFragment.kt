package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter

/** The members this member has blocked; each row opens the member's profile, where they are unblocked. */
class BlockListFragment : BaseSettingsFragment<BlockListFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.block_list_header)
        NetworkPresenter.getBlockedMembers().forEach { member ->
            addButton(MNString.fromString(member.fullName)) { FragmentNavigator.showProfile(member.id) }
        }
    }
}
