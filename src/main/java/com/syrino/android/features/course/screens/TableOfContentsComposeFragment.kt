package com.syrino.android.features.course.screens

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.ui.fragments.MBFragment

/** A course's table of contents, for the "space" argument. */
open class TableOfContentsComposeFragment : MBFragment() {
    val space: SolmeBex get() = getArgumentSafe("space", SolmeBex.EMPTY)
}
