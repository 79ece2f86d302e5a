/*
 * Keeps emoji use counts in one shared in-memory map and also records each use with
 * AppRecentEmojiProvider.
 */
package com.syrino.android.features.feed.components

import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.reactions.services.AppRecentEmojiProvider

/** How often the member reacted with each emoji lately. */
object UserRecentEmojisRepository {
    private val useCounts = mutableMapOf<String, Int>()

    fun isRecent(emoji: String): Boolean = emoji in useCounts

    fun useCount(emoji: String): Int = useCounts[emoji] ?: 0

    fun incrementUseCount(emoji: String) {
        // An emoji not yet counted starts at 0, so its first use stores 1.
        useCounts[emoji] = useCount(emoji) + 1
        AppRecentEmojiProvider(MBApplication.context).recordSelection(emoji)
    }
}
