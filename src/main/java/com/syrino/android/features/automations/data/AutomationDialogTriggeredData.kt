package com.syrino.android.features.automations.data

/** A dialog an automation shows; its button opens [buttonUrl]. */
class AutomationDialogTriggeredData(val buttonUrl: String)
