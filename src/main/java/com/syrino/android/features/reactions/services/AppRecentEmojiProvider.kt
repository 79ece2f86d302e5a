package com.syrino.android.features.reactions.services

import android.content.Context
import androidx.emoji2.emojipicker.RecentEmojiProvider
import com.syrino.android.features.reactions.components.QuickReactionEmojis

/**
 * The emojis the member reacted with lately, kept on the device, most recent first. Until the
 * member has picked enough, the quick reactions fill the list up to their number.
 */
class AppRecentEmojiProvider(context: Context) : RecentEmojiProvider {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private fun stored(): List<String> =
        prefs.getString(KEY_RECENT, null)?.split(SEPARATOR)?.filter { it.isNotEmpty() }.orEmpty()

    override fun recordSelection(emoji: String) {
        val recent = (listOf(emoji) + stored().filter { it != emoji }).take(QuickReactionEmojis.size)
        prefs.edit().putString(KEY_RECENT, recent.joinToString(SEPARATOR)).apply()
    }

    override suspend fun getRecentEmojiList(): List<String> =
        (stored() + QuickReactionEmojis).distinct().take(QuickReactionEmojis.size)

    private companion object {
        const val PREFS_NAME = "recent_emojis"
        const val KEY_RECENT = "recent"
        const val SEPARATOR = "\u001F"
    }
}
