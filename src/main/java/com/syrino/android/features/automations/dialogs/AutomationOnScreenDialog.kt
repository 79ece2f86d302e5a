/*
 * Shows a single button that hands the tap to AutomationOnScreenViewModel and then dismisses the
 * dialog. create puts the trigger data into the arguments under "triggerData". The view model is
 * built from a factory that is resolved lazily.
 */
package com.syrino.android.features.automations.dialogs

import android.os.Bundle
import android.widget.Button
import app.dispatch2.IndexedFunction0
import com.syrino.android.R
import com.syrino.android.features.automations.data.AutomationDialogTriggeredData
import com.syrino.android.features.automations.viewmodels.AutomationOnScreenViewModel
import com.syrino.android.ui.dialogs.MBDialog

/** The dialog an automation shows on screen; its button opens the automation's page and closes it. */
class AutomationOnScreenDialog : MBDialog() {
    @Suppress("UNCHECKED_CAST")
    val viewModelFactory by lazy(IndexedFunction0(this, 2) as () -> AutomationOnScreenViewModel.Factory)
    /**
     * Built from the factory on first access, which here is the first button tap.
     */
    val viewModel by lazy { viewModelFactory.create() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Button(context).apply {
            setText(R.string.automation_dialog_open)
            setOnClickListener {
                viewModel.onButtonClicked()
                // Runs after onButtonClicked whether or not a page was opened.
                dismiss()
            }
        })
    }

    companion object {
        @JvmStatic
        fun create(triggerData: AutomationDialogTriggeredData) = AutomationOnScreenDialog().apply {
            arguments = Bundle().apply { putSerializable("triggerData", triggerData) }
        }
    }
}
