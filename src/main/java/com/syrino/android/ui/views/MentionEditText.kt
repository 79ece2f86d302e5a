package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import com.syrino.android.data.models.MemberMention

/** A text input that takes member mentions picked from its suggestions. */
class MentionEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs) {

    /** Replaces the "@name" being typed before the cursor (or inserts at it) with the member's "@Name". */
    fun insertMention(mention: MemberMention) {
        val cursor = selectionEnd.coerceAtLeast(0)
        val wordStart = text.lastIndexOfAny(charArrayOf(' ', '\n'), cursor - 1) + 1
        val start = if (text.startsWith("@", wordStart)) wordStart else cursor
        val inserted = "@${mention.name}"
        text.replace(start, cursor, inserted)
        setSelection(start + inserted.length)
    }

    /** Writes a space at the cursor. */
    fun appendSpace() {
        val cursor = selectionEnd.coerceAtLeast(0)
        text.insert(cursor, " ")
        setSelection(cursor + 1)
    }
}
