package com.syrino.android.features.events.screens

import com.syrino.android.R
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The network's events. */
class EventsFragment : FullComponentFragment() {
    override fun onSetupComponents() {
        setTitle(R.string.screen_events)
        TitleComponent(TitleModel.createFor(this)).attachToFragment(this)
    }

    companion object {
        @JvmStatic
        fun create(): EventsFragment = EventsFragment()
    }
}
