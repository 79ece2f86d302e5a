package com.syrino.android.ui.components.drilldownselection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.syrino.android.ui.compose.components.search.SearchModel

/**
 * What a drilldown selection screen holds: the search field, the items picked (at most
 * [maxSelectionCount], several only when [canMultiSelect]), whether a typed text may be picked as a
 * custom item, and the items loaded page by page.
 */
class DrilldownSelectionModel<T> @JvmOverloads constructor(
    val searchModel: SearchModel,
    val selectedItems: SnapshotStateList<DrilldownRendererData> = mutableStateListOf(),
    val canMultiSelect: Boolean = false,
    val maxSelectionCount: MutableState<Int> = mutableStateOf(1),
    val allowCustomItems: MutableState<Boolean> = mutableStateOf(false),
    val pageableModel: PageableModel<T>,
)
