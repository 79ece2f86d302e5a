/*
 * Decides what the automation dialog's button does from the trigger data it is built with. Factory
 * only carries that data until create builds the view model.
 */
package com.syrino.android.features.automations.viewmodels

import com.syrino.android.features.automations.data.AutomationDialogTriggeredData
import com.syrino.android.features.webui.screens.WebFragment

/** An automation's on-screen dialog: its button opens the automation's page. */
class AutomationOnScreenViewModel(val triggerData: AutomationDialogTriggeredData) {
    fun onButtonClicked() {
        // An empty buttonUrl, as in the no-argument AutomationDialogTriggeredData, makes the tap
        // do nothing.
        if (triggerData.buttonUrl.isNotEmpty()) WebFragment.create(triggerData.buttonUrl).show()
    }

    class Factory(private val triggerData: AutomationDialogTriggeredData) {
        fun create() = AutomationOnScreenViewModel(triggerData)
    }
}
