package com.syrino.android.features.badges.components.models

/** One badge of a list of badges. */
class BadgeListItemModel(val badgeId: Long)
