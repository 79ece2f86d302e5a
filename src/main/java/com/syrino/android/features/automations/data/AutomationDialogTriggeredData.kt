package com.syrino.android.features.automations.data

/** A dialog an automation shows; its button opens [buttonUrl]. */
class AutomationDialogTriggeredData(val buttonUrl: String) : java.io.Serializable {
    /** Data of no automation: the dialog's button opens nothing. */
    constructor() : this("")
}
