/*
 * Holds the signed-in member's reactions in a process-wide in-memory map keyed by content type and
 * id; setReactions replaces a whole entry.
 */
package com.syrino.android.features.reactions.data

import com.syrino.android.data.constants.TargetableType

/** The signed-in member's own reactions, by the content reacted to. */
object UserReactionsRepository {
    private val reactions = mutableMapOf<Pair<TargetableType, Long>, List<EmojiReactionData>>()

    /**
     * Content with no entry gives an empty list, not null.
     */
    @JvmStatic
    fun getReactionsByTypeAndId(type: TargetableType, id: Long): List<EmojiReactionData> = reactions[type to id].orEmpty()

    @JvmStatic
    fun setReactions(type: TargetableType, id: Long, list: List<EmojiReactionData>) {
        reactions[type to id] = list
    }
}
