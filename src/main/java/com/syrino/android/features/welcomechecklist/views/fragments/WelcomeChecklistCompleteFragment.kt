package com.syrino.android.features.welcomechecklist.views.fragments

import com.syrino.android.ui.fragments.MBFragment

/** The screen telling the member they finished the welcome checklist; its "dismiss" argument runs when it closes. */
open class WelcomeChecklistCompleteFragment : MBFragment() {
    /** Plays the screen's celebration video again; each replay is counted. */
    var replayCount: Int = 0
        private set
    val viewReplayVideoEvent = com.syrino.android.app.callbacks.MNAction { replayCount++ }
}
