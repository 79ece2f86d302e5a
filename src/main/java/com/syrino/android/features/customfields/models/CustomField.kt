package com.syrino.android.features.customfields.models

/** A question of the network's member profiles, with the member's answer (blank when none). */
class CustomField(val id: Long, val name: String, val description: String, val textAnswer: String) {
    /** The answer as the profile editor edits it. */
    val answer = androidx.compose.foundation.text.input.TextFieldState(textAnswer)

    companion object {
        /** No question: the default of a screen started without one. */
        @JvmField
        val EMPTY = CustomField(0, "", "", "")
    }
}
