/*
 * Shows a member row that can be selected by inflating component_selectable_member_list_item; it
 * overrides only the layout resource.
 */
package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A member's row that can be selected. */
class SelectableMemberListItemComponent(model: SelectableMemberListItemModel) : BaseComponent<SelectableMemberListItemComponent, SelectableMemberListItemModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_selectable_member_list_item
}
