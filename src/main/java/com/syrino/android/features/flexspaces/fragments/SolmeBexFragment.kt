package com.syrino.android.features.flexspaces.fragments

import com.syrino.android.app.component.viewpager.TabLayoutModel
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.fragments.MBFragment

/** A space's screen: its header, and a tab for each of its features. */
class SolmeBexFragment(val primarySpaceContext: SpaceContext) : MBFragment() {
    /** The space shown and its features, one tab each. */
    class SpaceContext(val features: List<Feature>)

    class TabLayout(val model: Any)

    /** The tabs' pages; tapping the current tab again scrolls its page back to the top. */
    class TabAdapter {
        var reselectedTabIndex: Int? = null
            private set

        fun onTabReselected(index: Int) {
            reselectedTabIndex = index
        }
    }

    /** The header's model: the live broadcast it shows, when one runs. */
    class SpaceHeaderModel : BaseComponentModel<SpaceHeaderModel>() {
        var onlineLiveSpace: LiveSpace? = null
            private set

        fun setOnlineLiveSpace(liveSpace: LiveSpace) {
            onlineLiveSpace = liveSpace
        }
    }

    class SpaceHeader(val model: SpaceHeaderModel)

    val tabLayout = TabLayout(TabLayoutModel())
    val adapter = TabAdapter()
    val spaceHeader = SpaceHeader(SpaceHeaderModel())
}
