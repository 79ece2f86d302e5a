package com.syrino.android.ui.components

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A toast's text (which may hold links) and colours. */
class ToastModel : BaseComponentModel<ToastModel>() {
    var text: MNString = MNString.EMPTY
    var textColor: MNColor = MNColor.textInvertedColor
    var backgroundColor: MNColor = MNColor.fillInvertedColor
    /** Runs with the URL of a link tapped in the text. */
    var onLinkClicked: (url: String) -> Unit = {}
}
