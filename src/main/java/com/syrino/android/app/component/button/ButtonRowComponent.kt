/*
 * Two tappable Compose rows: both centre their children vertically and pad 12 dp above and below,
 * with the padding inside the click area so it takes taps too; the selectable one adds a tint when
 * selected and a long-press handler.
 */
package com.syrino.android.app.component.button

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A row of the drawer or a list that reacts to taps. */
@Composable
fun ButtonRowComponent(modifier: Modifier = Modifier, onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    // The caller's modifier comes first, so any size or padding it sets wraps outside the
    // clickable area.
    Row(modifier.clickable(onClick = onClick).padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically, content = content)
}

/** A row that shows whether it is the selected one; a long press runs the secondary action. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SelectableButtonRowComponent(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onSecondaryAction: () -> Unit,
    isSelected: Boolean,
    indicatorContent: @Composable RowScope.() -> Unit
) {
    // The background precedes combinedClickable and padding, so the selected tint fills the whole
    // row including its padding.
    Row(
        modifier
            .background(if (isSelected) Color(0x1F007AFF) else Color.Transparent)
            .combinedClickable(onClick = onClick, onLongClick = onSecondaryAction)
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = indicatorContent
    )
}
