package com.syrino.android.features.profile.components

import com.syrino.android.R
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One personal link being edited on the profile. */
class LinkEditComponent(model: LinkEditModel = LinkEditModel()) : BaseComponent<LinkEditComponent, LinkEditModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_link_edit

    /** The link as typed. */
    var inputText: String = ""
}

class LinkEditModel : BaseComponentModel<LinkEditModel>() {
    /** The link as the server resolved it. */
    var resolvedLink: EmbeddedLinkData? = null
    val hasResolvedLink: Boolean get() = resolvedLink != null

    /** The typed text is no link that can be kept. */
    var hasError: Boolean = false
}
