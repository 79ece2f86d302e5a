// Stand-in for androidx.emoji2.emojipicker.RecentEmojiProvider (androidx emoji2 emojipicker, an
// AAR only): where an emoji picker keeps the emojis a person picked lately.
package androidx.emoji2.emojipicker

interface RecentEmojiProvider {
    /** Records that [emoji] was picked. */
    fun recordSelection(emoji: String)

    /** The emojis picked lately, most recent first. */
    suspend fun getRecentEmojiList(): List<String>
}
