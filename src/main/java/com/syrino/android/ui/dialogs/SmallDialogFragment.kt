package com.syrino.android.ui.dialogs

import com.syrino.android.ui.fragments.MBFragment

/** A screen shown inside a small dialog; [containerHost] is the dialog holding it. */
class SmallDialogFragment : MBFragment() {
    interface ContainerHost {
        fun dismissHost()
    }

    lateinit var containerHost: ContainerHost
}
