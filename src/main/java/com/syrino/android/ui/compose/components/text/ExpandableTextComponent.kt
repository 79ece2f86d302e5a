/*
 * Shows text that switches on each tap between a line-limited, ellipsized form and its full
 * length, keeping the switch in remembered state.
 */
package com.syrino.android.ui.compose.components.text

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/** The text cut at collapsedMaxLines with an ellipsis; a tap shows it whole, another folds it again. */
@Composable
fun ExpandableTextComponent(text: String, style: TextStyle, collapsedMaxLines: Int) {
    // Keyed on the text, so new text starts collapsed again.
    var expanded by remember(text) { mutableStateOf(false) }
    // Int.MAX_VALUE lifts the limit when expanded; the ellipsis shows only when collapsedMaxLines
    // cuts the text.
    Text(
        text,
        Modifier.clickable { expanded = !expanded },
        style = style,
        maxLines = if (expanded) Int.MAX_VALUE else collapsedMaxLines,
        overflow = TextOverflow.Ellipsis,
    )
}
