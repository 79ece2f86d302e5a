package com.syrino.android.ui.fragments.tabs

import com.syrino.android.ui.fragments.MBFragment

/** A list shown as one tab of a tabbed screen. */
open class LegacyBaseTabbedChildListFragment : MBFragment()
