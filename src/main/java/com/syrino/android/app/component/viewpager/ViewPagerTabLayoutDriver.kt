package com.syrino.android.app.component.viewpager

/** Keeps a pager's row of tabs in step with the pager. */
class ViewPagerTabLayoutDriver(val tabLayout: TabLayoutComponent) {
    /** Draws the tabs again, marking the selected one. */
    fun updateTabStrip() {
        if (tabLayout.hasRootView()) tabLayout.renderAndPopulate()
    }
}
