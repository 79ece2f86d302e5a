package com.syrino.android.features.reactions.data

import com.syrino.android.data.constants.TargetableType
import java.io.Serializable

/** A realtime message: the reactions of a piece of content ([targetableType], [targetableId]) changed. */
class UpdatedReactionsData(
    @JvmField val targetableType: TargetableType,
    @JvmField val targetableId: Long,
    @JvmField val reactions: List<EmojiReactionData>,
) : Serializable
