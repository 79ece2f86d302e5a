package com.syrino.android.features.drawer.components.links

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.space.CustomLinkData
import drawer.QuickLinkItemContent

/** A custom link's row in the drawer: the link and its tap. */
class LinkItemState(val link: CustomLinkData, val onClick: () -> Any?)

/** Adds a row titled by its link for each of [items], the [LinkItemState]s of the network's custom links. */
fun LazyListScope.linkItems(items: List<Any?>, modifier: Modifier) {
    items.forEach { item ->
        item as LinkItemState
        item { QuickLinkItemContent(modifier, { item.onClick() }, MNString.fromString(item.link.title)) }
    }
}
