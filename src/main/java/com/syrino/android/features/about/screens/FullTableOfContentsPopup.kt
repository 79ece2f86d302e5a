package com.syrino.android.features.about.screens

import com.syrino.android.ui.fragments.MBFragment

/** The popup with the whole table of contents of the "course" argument. */
open class FullTableOfContentsPopup : MBFragment()
