package com.syrino.android.features.drawer.pages

import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The drawer page that switches between the member's networks; a new member sees it once as such. */
class SwitcherPageFragment : FullComponentFragment() {
    var newUser: Boolean = false
}
