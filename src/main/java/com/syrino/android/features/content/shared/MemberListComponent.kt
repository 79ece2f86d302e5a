package com.syrino.android.features.content.shared

import android.view.View
import app.ui.creation.ViewBindingProvider
import com.syrino.android.R
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.databinding.ComponentMemberListItemBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** What a [MemberListComponent] shows: a member, and whether the row is the one selected. */
class MemberListModel(val member: PersonThinData) : BaseComponentModel<MemberListModel>() {
    var isSelected: Boolean = false
        private set

    fun setSelected(selected: Boolean): MemberListModel = apply { isSelected = selected }
}

/** A member's row of a members list: the name, marked when selected; a tap runs the model's click handler. */
class MemberListComponent(model: MemberListModel) : BaseComponent<MemberListComponent, MemberListModel>(model) {
    val binding by AutoComponentViewBinding(this) { ViewBindingProvider(this, 25)() as ComponentMemberListItemBinding }

    override fun getLayoutResource(): Int = R.layout.component_member_list_item

    override fun onPopulateView() {
        binding.memberName.text = model.member.fullName
        binding.memberSelected.visibility = if (model.isSelected) View.VISIBLE else View.GONE
    }
}
