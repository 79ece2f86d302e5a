package com.syrino.android.app.component.edit

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A text field with its title and hint. The text typed is kept in inputText; textChangeHandler
 * hears each change. A positive inputLimit caps the text's length.
 */
class EditModel : BaseComponentModel<EditModel>() {
    /** What the field stands for, for the screen that reads it. */
    var dataTag: Any? = null
    var titleText: MNString = MNString.EMPTY
    var hintText: MNString = MNString.EMPTY
    var inputText: MNString = MNString.EMPTY
    var inputStyle: EditComponentInputStyle = EditComponentInputStyle.SINGLE_LINE
    var inputLimit: Int = 0
    var showInputLimit: Boolean = false
    var defaultComponentStyle: EditComponentStyle = EditComponentStyle()
    /** The style while the field has focus. */
    var focusedComponentStyle: EditComponentStyle = EditComponentStyle()
    var textChangeHandler: (EditModel, String) -> Unit = { _, _ -> }

    /** The text typed, trimmed; null when there is none. */
    fun getInputTextNormalized(): String? = inputText.get().trim().takeIf { it.isNotEmpty() }
}
