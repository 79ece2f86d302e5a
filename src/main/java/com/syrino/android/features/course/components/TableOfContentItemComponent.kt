package com.syrino.android.features.course.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One row of a course's table of contents. */
class TableOfContentItemComponent(model: TableOfContentItemModel = TableOfContentItemModel()) : BaseComponent<TableOfContentItemComponent, TableOfContentItemModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_table_of_content_item

    override fun onInitializeLayout(view: android.view.View) = view.setOnClickListener(ui.click.ClickActionListener(this, 2))
}

class TableOfContentItemModel : BaseComponentModel<TableOfContentItemModel>() {
    /** Runs when the row is tapped to expand or collapse it. */
    var onExpandItemClickListener: (() -> Unit)? = null

    fun signalExpandItemClickListener() {
        onExpandItemClickListener?.invoke()
    }
}
