/*
 * Sets the bug reporter's title and adds a Close button to its footer. parentDialog is worked out
 * once, on first use, by its lazy delegate.
 */
package com.syrino.android.features.debug.bugreporter.screens

import app.dispatch2.IndexedFunction0
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The bug reporter; its Close button leaves it, closing the dialog that holds it if one does. */
class BugReporterFragment : FullComponentFragment() {
    @Suppress("UNCHECKED_CAST")
    val parentDialog by lazy(IndexedFunction0(this, 15) as () -> MBDialog?)

    override fun onSetupComponents() {
        setTitle(R.string.bug_reporter_title)
        addFooterComponent(ButtonComponent(ButtonModel().apply {
            buttonText = MNString.fromStringRes(R.string.action_close)
            // dismiss returns Unit, which is not null, so this fragment's own dismiss runs only
            // when parentDialog is null.
            onClickHandler = { parentDialog?.dismiss() ?: dismiss() }
        }))
    }
}
