package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [SelectableMemberListItemComponent]. */
class SelectableMemberListItemModel : BaseComponentModel<SelectableMemberListItemModel>()
