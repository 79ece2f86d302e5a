package com.syrino.android.features.reactions.screens

import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SmallDialog

/** A dialog of emojis to react with; a tap hands the emoji on, keeps it among the recent ones and closes it. */
class EmojiPickerDialog(private val onEmojiPicked: (String) -> Unit) {
    fun show(): SmallDialog = SmallDialog {
        Text(MNString.fromStringRes(R.string.chat_emoji_picker_title).get(), Modifier.padding(16.dp))
        // A pick is handed on and kept among the recent emojis (CallbackDispatcher 3).
        val model = com.syrino.android.features.reactions.models.CustomEmojiPickerModel(
            com.syrino.android.features.reactions.services.AppRecentEmojiProvider(androidx.compose.ui.platform.LocalContext.current))
        EMOJIS.forEach { emoji -> Action(MNString.fromString(emoji)) { actions.CallbackDispatcher(this@EmojiPickerDialog, model, 3, this)(emoji) } }
        Cancel()
    }.show()

    companion object {
        val EMOJIS = listOf("😀", "😂", "😍", "😮", "😢", "🎉", "🔥", "🙏")
    }

    /** The emoji picked: handed on as a tap on it would. */
    fun onEmojiSelected(emoji: String) = onEmojiPicked(emoji)
}
