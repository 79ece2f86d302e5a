package com.syrino.android.features.search.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A row of the search screen: the text it shows (a result's title, or a header). */
class SearchResultModel(val title: MNString) : BaseComponentModel<SearchResultModel>()
