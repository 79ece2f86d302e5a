/*
 * Turns taps on the feed query sheet into changes to the fragment's filter, picked by kind, then
 * refreshes the Apply badge. Both the consumer and the action entry points end in the same
 * handler, so one instance can serve as a checkbox group's listener or as a button's action.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.data.FeedQueryEntryData
import com.syrino.android.ui.components.CheckboxGroup
import java.io.Serializable

/**
 * The feed query sheet's choices: [kind] 0 a sort picked, 1 "Reset all", 2 a filter checked or
 * unchecked. Each writes the sheet's filter and updates its Apply badge.
 */
class FeedToggleListener(val fragment: FeedQueryFragment, val kind: Int) : MNConsumer<CheckboxGroup?>, MNAction, Serializable {
    /**
     * Run as an action there is no group; no branch reads the group, so the result is the same.
     */
    override fun runThrows() = acceptThrows(null)

    override fun acceptThrows(group: CheckboxGroup?) {
        fragment.apply {
            when (kind) {
                0 -> filter.sortId = (sortGroup.selectedCheckbox.model.dataTag as FeedQueryEntryData).id
                1 -> {
                    filterGroup.clearSelection()
                    if (sortGroup.checkboxes.isNotEmpty()) sortGroup.toggleIndex(0)
                    filter.filterIds.clear()
                    filter.sortId = null
                }
                else -> {
                    // The filter ids are rebuilt from every checked box rather than patched, so
                    // unchecking one just leaves it out: boxes A checked and B unchecked leave
                    // only A's id.
                    filter.filterIds.clear()
                    filterGroup.checkboxes.filter { it.model.isChecked }
                        .forEach { filter.filterIds.add((it.model.dataTag as FeedQueryEntryData).id) }
                }
            }
            updateFloatingBadgeVisibility()
        }
    }
}
