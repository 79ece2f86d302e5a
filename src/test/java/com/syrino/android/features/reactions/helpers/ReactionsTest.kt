package com.syrino.android.features.reactions.helpers

import com.syrino.android.features.reactions.data.EmojiReactionData
import org.junit.Assert.assertEquals
import org.junit.Test

class ReactionsTest {
    private val thumbs = EmojiReactionData("👍", mapOf("👍" to 1, "👍🏽" to 2), 3)

    @Test
    fun reactingOptimisticallyAndRollingBackRestoresTheReactions() {
        var updates = 0
        var deletes = 0
        val before = listOf(thumbs)
        // The member adds a skin-tone thumbs-up: the count rises at once, before the server answers.
        val optimistic = processReactionUpdate(before, "👍", "👍🏽", false, { updates++ }, { deletes++ })
        assertEquals(listOf(EmojiReactionData("👍", mapOf("👍" to 1, "👍🏽" to 3), 4)), optimistic)
        // The request fails: the same call with the member's state inverted takes it back.
        val rolledBack = processReactionUpdate(optimistic, "👍", "👍🏽", true, { updates++ }, { deletes++ })
        assertEquals(before, rolledBack)
        assertEquals(1 to 1, updates to deletes)
    }

    @Test
    fun aNewReactionIsAddedAndTheLastOneRemoved() {
        val added = processReactionUpdate(listOf(thumbs), "❤️", "❤️", false)
        assertEquals(EmojiReactionData("❤️", mapOf("❤️" to 1), 1), added.last())
        assertEquals(listOf(thumbs), processReactionUpdate(added, "❤️", "❤️", true))
        // Decrementing the last of one variant drops that variant from the map.
        assertEquals(mapOf("👍🏽" to 2), processReactionUpdate(listOf(thumbs), "👍", "👍", true).single().emojis)
    }
}
