/*
 * A Compose screen for a member's badges; the only setting it makes here is its title, taken from
 * the profile_badges string.
 */
package com.syrino.android.features.badges.screens

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/** The screen of a member's badges. */
class BadgeListFragment : BaseComposeFragment() {
    override val title: MNString = MNString.fromStringRes(R.string.profile_badges)

    companion object
}
