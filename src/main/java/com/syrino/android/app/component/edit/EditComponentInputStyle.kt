package com.syrino.android.app.component.edit

import android.text.InputType

/** What an EditComponent's field takes: one line of text, many lines, or a number. */
enum class EditComponentInputStyle(val inputType: Int) {
    SINGLE_LINE(InputType.TYPE_CLASS_TEXT),
    MULTILINE(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE),
    NUMBER(InputType.TYPE_CLASS_NUMBER),
    NAME(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME or InputType.TYPE_TEXT_FLAG_CAP_WORDS),
    EMAIL(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
    PASSWORD(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
}
