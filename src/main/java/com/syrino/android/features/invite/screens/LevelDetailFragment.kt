package com.syrino.android.features.invite.screens

import com.syrino.android.ui.fragments.MBFragment

/** A referral level's details in the space [spaceId], from which the member shares their link. */
class LevelDetailFragment : MBFragment() {
    var spaceId: Long = 0
}
