package com.syrino.android.ui.adapters

import androidx.fragment.app.Fragment

/** The adapter of a fragment's list, its rows given by [itemSource]. */
class GenericListAdapter(val fragment: Fragment, val itemSource: Any)
