/*
 * Declares the people explorer's avatar detail component, which inflates component_avatar_detail.
 * When no model is passed, a new empty AvatarDetailModel is used.
 */
package com.syrino.android.features.peopleexplorer.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A member's avatar with their details, in the people explorer. */
class AvatarDetailComponent(model: AvatarDetailModel = AvatarDetailModel()) : BaseComponent<AvatarDetailComponent, AvatarDetailModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_avatar_detail
}

/**
 * No state beyond BaseComponentModel.
 */
class AvatarDetailModel : BaseComponentModel<AvatarDetailModel>()
