package com.syrino.android.features.gamification.models

/** How many gifts a member was given. */
class GiftsCountModel(val count: Int)
