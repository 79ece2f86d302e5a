package com.syrino.android.ui.overlays.tips

import com.syrino.android.ui.fragments.MBFragment

/** A tip with a button, pointing up at its anchor when "tip_arrow_facing_up" is set, else down. */
open class TipWithButton : MBFragment()
