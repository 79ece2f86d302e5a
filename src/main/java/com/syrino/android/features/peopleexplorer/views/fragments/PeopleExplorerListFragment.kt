package com.syrino.android.features.peopleexplorer.views.fragments

import com.syrino.android.ui.fragments.MBFragment

/** The people explorer's list of the members of the "space_id" argument (the network when absent). */
open class PeopleExplorerListFragment : MBFragment()
