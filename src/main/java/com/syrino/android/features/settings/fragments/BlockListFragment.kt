package com.syrino.android.features.settings.fragments

import com.syrino.android.R

/** The members this member has blocked. */
class BlockListFragment : BaseSettingsFragment<BlockListFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.block_list_header)
    }
}
