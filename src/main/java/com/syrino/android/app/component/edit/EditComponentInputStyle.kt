package com.syrino.android.app.component.edit

import android.text.InputType

/** What an EditComponent's field takes: one line of text, many lines, or a number. */
enum class EditComponentInputStyle(val inputType: Int) {
    SINGLE_LINE(InputType.TYPE_CLASS_TEXT),
    MULTILINE(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE),
    NUMBER(InputType.TYPE_CLASS_NUMBER)
}
