package com.syrino.android.features.content.posts.global.components

import com.syrino.android.ui.compose.components.search.SearchModel

/** The space picker of global creation, searched by the text of [searchModel]. */
class SpaceSelectionModel {
    val searchModel = SearchModel()
}
