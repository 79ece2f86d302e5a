package com.syrino.android.features.live.models

import com.syrino.android.app.models.spaces.api.LiveSpace

/** The broadcasts live across the member's spaces. */
class GlobalLiveSpaces : ArrayList<LiveSpace>()
