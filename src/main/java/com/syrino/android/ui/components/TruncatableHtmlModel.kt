package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [TruncatableHtmlComposite]: its document and the height it is cut to (none: never cut). */
class TruncatableHtmlModel : BaseComponentModel<TruncatableHtmlModel>() {
    var html: String = ""

    var truncationHeightRes: Int? = null

    /** Runs when the member asks to see the whole document. */
    var onMoreClickListener: () -> Unit = {}

    fun signalSeeMoreClick() = onMoreClickListener()
}
