package com.syrino.android.features.search.viewmodel

/** The search screen's state: the space it searches in (0 for the whole network). */
class SearchFragmentModel {
    var spaceId: Long = 0
}
