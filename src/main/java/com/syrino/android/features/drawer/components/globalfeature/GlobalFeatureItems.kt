package com.syrino.android.features.drawer.components.globalfeature

import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.app.models.strings.MNString
import drawer.QuickLinkItemContent

/** A network-wide feature's row in the drawer (its events): its label and its tap. */
class GlobalFeatureItemState(val label: MNString, val onClick: () -> Any?)

/** Adds a row for each of [items], the [GlobalFeatureItemState]s of the network's features. */
fun LazyListScope.globalFeatureItems(items: List<Any?>) {
    items.forEach { item ->
        item as GlobalFeatureItemState
        item { QuickLinkItemContent(onClick = { item.onClick() }, label = item.label) }
    }
}
