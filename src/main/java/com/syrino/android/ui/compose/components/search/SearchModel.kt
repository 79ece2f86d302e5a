package com.syrino.android.ui.compose.components.search

import androidx.compose.foundation.text.input.TextFieldState

/** A search field's state: the text typed in it. */
class SearchModel {
    val textFieldState = TextFieldState()
}
