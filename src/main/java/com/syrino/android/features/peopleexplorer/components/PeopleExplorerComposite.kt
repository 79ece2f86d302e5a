/*
 * Declares the people explorer's card component, which inflates component_people_explorer. Callers
 * may pass a model or get a new empty one.
 */
package com.syrino.android.features.peopleexplorer.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The people explorer's card of members. */
class PeopleExplorerComposite(model: PeopleExplorerModel = PeopleExplorerModel()) : BaseComponent<PeopleExplorerComposite, PeopleExplorerModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_people_explorer
}

/**
 * Adds no state to BaseComponentModel.
 */
class PeopleExplorerModel : BaseComponentModel<PeopleExplorerModel>()
