package com.syrino.android.ui.components.drilldownselection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import app.ui.actions.ActionDispatcher
import com.syrino.android.app.theme.MNTheme

/**
 * A drilldown row: the item's text in at most [maxLines] lines, a check when selected. A tap selects
 * or unselects it in [model] (a single-select model keeps one item, and no more than its maximum are
 * kept); [onSelectionChanged] hears whether the row is now selected.
 */
@Composable
fun DefaultItemRenderer(
    data: DrilldownRendererData,
    maxLines: () -> Int,
    model: DrilldownSelectionModel<*>,
    onSelectionChanged: (Boolean) -> Unit
) {
    Row(
        Modifier.fillMaxWidth().semantics { selected = data.isSelected }
            .clickable { ActionDispatcher(data, model, 5, onSelectionChanged).invoke() }
            .padding(MNTheme.spaces.spacing200)
    ) {
        Text(data.text, Modifier.weight(1f), maxLines = maxLines(), overflow = TextOverflow.Ellipsis, style = MNTheme.typography.body)
        if (data.isSelected) Text("✓", style = MNTheme.typography.body)
    }
}
