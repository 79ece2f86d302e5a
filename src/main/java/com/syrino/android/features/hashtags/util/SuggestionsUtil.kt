package com.syrino.android.features.hashtags.util

import android.widget.EditText

/** Puts picked suggestions into the text being written. */
object SuggestionsUtil {
    /**
     * Replaces the hashtag being typed before the cursor (from its "#") with [hashtag] and a space,
     * or inserts them at the cursor when no hashtag is being typed.
     */
    @JvmStatic
    fun addHashtag(hashtag: String, input: EditText) {
        val text = input.text
        val cursor = input.selectionEnd.coerceAtLeast(0)
        val wordStart = text.lastIndexOfAny(charArrayOf(' ', '\n'), cursor - 1) + 1
        val start = if (text.startsWith("#", wordStart)) wordStart else cursor
        text.replace(start, cursor, "$hashtag ")
        input.setSelection(start + hashtag.length + 1)
    }
}
