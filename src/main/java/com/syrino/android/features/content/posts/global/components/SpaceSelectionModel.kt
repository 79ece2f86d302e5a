package com.syrino.android.features.content.posts.global.components

import com.syrino.android.ui.compose.components.search.SearchModel

/** The space picker of global creation, searched by the text of [searchModel]. */
class SpaceSelectionModel {
    val searchModel = SearchModel()

    /** The spaces offered, loaded page by page. */
    val pageableModel = SpaceSelectionPageableModel()

    /** Runs with the space the member picks. */
    var onSpaceSelected: (com.syrino.android.app.models.spaces.api.SolmeBex) -> Unit = {}
}
