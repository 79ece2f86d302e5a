package app.callbacks

import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData

/** Merged lambda; kind 13 tells whether a selected drilldown item is the same entry as [item]. */
class ConstraintUpdateLambda(private val item: DrilldownRendererData, private val kind: Int) : (DrilldownRendererData) -> Boolean {
    override fun invoke(selected: DrilldownRendererData): Boolean = when (kind) {
        // A loaded item matches by its id, a custom item by its text.
        13 -> when (item) {
            is DrilldownRendererData.RegularItem -> selected is DrilldownRendererData.RegularItem && selected.id == item.id
            is DrilldownRendererData.CustomItem -> selected is DrilldownRendererData.CustomItem && selected.text == item.text
        }
        else -> false
    }
}
