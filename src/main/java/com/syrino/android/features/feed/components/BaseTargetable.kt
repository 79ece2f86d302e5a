package com.syrino.android.features.feed.components

import com.syrino.android.data.constants.TargetableType

/** Content a member can react to: its kind and id, its reactions, and who is told when they change. */
interface BaseTargetable {
    val targetableType: TargetableType
    val targetableId: Long
    var reactions: List<Reaction>

    fun onReactionsChanged()
}
