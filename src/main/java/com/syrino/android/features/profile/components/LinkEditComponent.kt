package com.syrino.android.features.profile.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One personal link being edited on the profile. */
class LinkEditComponent(model: LinkEditModel = LinkEditModel()) : BaseComponent<LinkEditComponent, LinkEditModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_link_edit
}

class LinkEditModel : BaseComponentModel<LinkEditModel>()
