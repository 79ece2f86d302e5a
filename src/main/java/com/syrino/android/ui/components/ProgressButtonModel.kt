package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A button that spins while what it started runs (busy), then goes idle. */
class ProgressButtonModel : BaseComponentModel<ProgressButtonModel>() {
    var text: com.syrino.android.app.models.strings.MNString = com.syrino.android.app.models.strings.MNString.EMPTY

    /** Runs on a tap, with the action to call once what it started is done (the button then goes idle). */
    var onProgressClickHandler: ((com.syrino.android.app.callbacks.MNAction) -> Unit)? = null
}
