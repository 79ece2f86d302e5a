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

    /** The style while the field shows an error, and once its text is validated. */
    var errorComponentStyle: EditComponentStyle = EditComponentStyle()
        private set
    var successComponentStyle: EditComponentStyle = EditComponentStyle()
        private set
    var imeOptions: EditComponentImeOptions = EditComponentImeOptions.ACTION_UNSPECIFIED
        private set
    /** Runs when the keyboard's action key (Next, Done) is pressed in the field. */
    var editorActionHandler: (() -> Unit)? = null
        private set
    /** Hears the field gain (true) and lose (false) focus. */
    var onFocusChangedHandler: ((Boolean) -> Unit)? = null
        private set
    var hasFocus: Boolean = false
        internal set
    /** The message under the field, on its left: an error, or the result of a check. */
    var leftMessageText: MNString = MNString.EMPTY
        private set
    var hasError: Boolean = false
        private set
    var isSuccessfullyValidated: Boolean = false
        private set
    /** Set by the component showing the model: moves the focus to its field. */
    internal var focusGrabber: (() -> Unit)? = null

    fun setHintText(text: MNString): EditModel = apply { hintText = text }
    fun setInputStyle(style: EditComponentInputStyle): EditModel = apply { inputStyle = style }
    fun setInputText(text: String?): EditModel = apply { inputText = MNString.fromString(text) }
    fun setDefaultComponentStyle(style: EditComponentStyle): EditModel = apply { defaultComponentStyle = style }
    fun setFocusedComponentStyle(style: EditComponentStyle): EditModel = apply { focusedComponentStyle = style }
    fun setErrorComponentStyle(style: EditComponentStyle): EditModel = apply { errorComponentStyle = style }
    fun setSuccessComponentStyle(style: EditComponentStyle): EditModel = apply { successComponentStyle = style }
    fun setImeOptions(options: EditComponentImeOptions): EditModel = apply { imeOptions = options }
    fun setEditorActionHandler(handler: () -> Unit): EditModel = apply { editorActionHandler = handler }
    fun setOnFocusChangedHandler(handler: (Boolean) -> Unit): EditModel = apply { onFocusChangedHandler = handler }
    fun setTextChangeHandler(handler: (String) -> Unit): EditModel = apply { textChangeHandler = { _, text -> handler(text) } }
    fun setLeftMessageText(text: MNString): EditModel = apply { leftMessageText = text }
    fun setHasError(error: Boolean): EditModel = apply { hasError = error }
    fun setSuccessfullyValidated(validated: Boolean): EditModel = apply { isSuccessfullyValidated = validated }

    /** Sets the theme; the field's font stays the app's unless [shouldSetFontTypeface]. */
    fun setThemeContext(theme: com.syrino.android.data.json.ThemeData, shouldSetFontTypeface: Boolean): EditModel = setThemeContext(theme)

    fun grabFocus() {
        focusGrabber?.invoke()
    }

    /** Draws the model again after the property named changed. */
    fun markPropertyChanged(property: String): EditModel = markDirty()

    /** The style the field is drawn in: error first, then validated, focused, or the default. */
    val currentComponentStyle: EditComponentStyle
        get() = when {
            hasError -> errorComponentStyle
            isSuccessfullyValidated -> successComponentStyle
            hasFocus -> focusedComponentStyle
            else -> defaultComponentStyle
        }

    private var eventsSuspended = false

    /** Taps on the field are ignored while its events are suspended. */
    fun areEventsSuspended(): Boolean = eventsSuspended

    fun suspendEvents(suspend: Boolean): EditModel = apply { eventsSuspended = suspend }
}
