/*
 * Keeps the edit field's state, making sure the stored text never exceeds the current limit.
 */
package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A one-line text field: its text, an optional length limit and counter, and a clear button. */
class LegacyEditModel : BaseComponentModel<LegacyEditModel>() {
    var inputText: String = ""
        private set
    var inputLimit: Int = Int.MAX_VALUE
        private set
    var showInputLimit: Boolean = false
        private set
    var hasClearButton: Boolean = false
        private set

    fun setClearButton(): LegacyEditModel = apply { hasClearButton = true }

    /**
     * Cuts to the limit: "abcdefg" with a limit of 5 becomes "abcde".
     */
    fun setInputText(text: String): LegacyEditModel = apply { inputText = text.take(inputLimit) }

    fun setShowInputLimit(show: Boolean): LegacyEditModel = apply { showInputLimit = show }

    /**
     * Also cuts text already stored, so lowering the limit from 10 to 3 turns "hello" into "hel".
     */
    fun setInputLimit(limit: Int): LegacyEditModel = apply { inputLimit = limit; inputText = inputText.take(limit) }
}
