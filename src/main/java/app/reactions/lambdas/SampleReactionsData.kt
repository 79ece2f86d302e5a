package app.reactions.lambdas

import androidx.emoji2.emojipicker.RecentEmojiProvider
import com.syrino.android.features.reactions.components.QuickReactionEmojis

/** The recent emojis the reactions bar previews show: the quick reactions; picks are not kept. */
internal object SampleReactionsData : RecentEmojiProvider {
    override fun recordSelection(emoji: String) = Unit

    override suspend fun getRecentEmojiList(): List<String> = QuickReactionEmojis
}
