package com.syrino.android.ui.components.drilldownselection

/** One row of a drilldown list: an item loaded from the server, or the text typed, offered as a custom item. */
sealed class DrilldownRendererData {
    abstract val text: String
    abstract val isSelected: Boolean

    data class RegularItem(val id: String, override val text: String, override val isSelected: Boolean = false) : DrilldownRendererData()

    data class CustomItem(override val text: String, override val isSelected: Boolean = false) : DrilldownRendererData()
}
