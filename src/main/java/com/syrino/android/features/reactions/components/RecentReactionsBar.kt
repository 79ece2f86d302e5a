/*
 * Shows a full-width white row with the user's recently used emojis, each tappable, followed by an
 * add-reaction icon that opens the emoji picker. The recent list starts empty and is filled from
 * the provider's suspend call. Tapping an emoji records it with that same provider before handing
 * it to the caller.
 */
package com.syrino.android.features.reactions.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.emoji2.emojipicker.RecentEmojiProvider
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

val QuickReactionEmojis = listOf("❤️", "👍", "💡", "👏", "😂")

@Composable
fun RecentReactionsBar(
    appRecentEmojiProvider: RecentEmojiProvider,
    onEmojiClick: (emoji: String) -> Unit,
    onOpenEmojiPicker: () -> Unit,
) {
    // Loads the recently used emojis once the bar enters the composition
    val recentEmojis: List<String> by produceState(initialValue = emptyList<String>()) {
        // produceState has no keys here, so this runs only once; passing a different provider on a
        // later recomposition does not reload the list.
        value = appRecentEmojiProvider.getRecentEmojiList()
    }

    val textStyle = MNTheme.typography.heading1
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MNTheme.colors.white),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Until the load finishes, or when the provider has no history, only the add-reaction icon
        // is shown.
        if (recentEmojis.isNotEmpty()) {
            recentEmojis.forEach { emoji ->
                TextComponent(
                    model = TextModel(text = emoji.toMNString()),
                    textStyle = textStyle,
                    modifier = Modifier.clickable {
                        // Recording first keeps the provider's history current for later reads,
                        // but this bar does not reload its own list after a tap.
                        appRecentEmojiProvider.recordSelection(emoji)
                        onEmojiClick(emoji)
                    },
                )
            }
        }

        // The icon is sized from the heading font size read as dp, so a 24 sp heading gives a 24
        // dp icon that lines up with the emoji glyphs.
        IconComponent(
            model = IconModel(
                iconResId = R.drawable.ic_add_reaction,
                iconTint = MNTheme.colors.grey1,
                contentDescription = MNString.fromStringRes(R.string.add_reaction),
                null,
            ),
            modifier = Modifier
                .size(textStyle.fontSize.value.dp)
                .clickable { onOpenEmojiPicker() },
        )
    }
}
