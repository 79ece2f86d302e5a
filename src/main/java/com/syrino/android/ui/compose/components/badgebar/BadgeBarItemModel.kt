package com.syrino.android.ui.compose.components.badgebar

/** One badge of a member's badge bar. */
class BadgeBarItemModel(val badgeId: Long, val name: String)
