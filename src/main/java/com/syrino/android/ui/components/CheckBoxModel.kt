/*
 * Holds a check box's state behind chaining setters. The text and style setters call markDirty so
 * the view redraws. Checked state changes in two ways: setChecked is reached from taps and
 * notifies the check-change listener and then the click handler, while toggleChecked only stores
 * the value and marks the model dirty. The tooltip fields and the data tag are only stored.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A check box (or radio button) with its text; tapping it flips isChecked and tells the handlers. */
class CheckBoxModel : BaseComponentModel<CheckBoxModel>() {
    enum class Style { CHECK, RADIO }
    enum class ColorStyle { NETWORK, INTERMEDIATE, SPACE }
    enum class TextColorStyle { GREY_1, PRIMARY_TEXT }

    var text: MNString = MNString.EMPTY
        private set
    var isHtmlText: Boolean = false
        private set
    var style: Style = Style.CHECK
        private set
    var colorStyle: ColorStyle = ColorStyle.NETWORK
        private set
    var textColorStyle: TextColorStyle = TextColorStyle.PRIMARY_TEXT
        private set
    var isChecked: Boolean = false
        private set
    /**
     * CheckboxGroup sets this listener in its init, so any later call to setOnCheckChangedListener
     * replaces the group's listener.
     */
    private var onCheckChangedListener: ((CheckBoxModel, Boolean) -> Unit)? = null

    /**
     * Leaves isHtmlText as it was; setTextAsHtml changes both the text and the flag.
     */
    fun setText(@StringRes textRes: Int): CheckBoxModel = apply { text = MNString.fromStringRes(textRes); markDirty() }

    fun setTextAsHtml(text: MNString, isHtml: Boolean): CheckBoxModel = apply { this.text = text; isHtmlText = isHtml; markDirty() }

    fun setStyle(style: Style): CheckBoxModel = apply { this.style = style; markDirty() }

    fun setColorStyle(colorStyle: ColorStyle): CheckBoxModel = apply { this.colorStyle = colorStyle; markDirty() }

    fun setTextColorStyle(textColorStyle: TextColorStyle): CheckBoxModel = apply { this.textColorStyle = textColorStyle; markDirty() }

    fun setOnClickHandler(handler: () -> Unit): CheckBoxModel = apply { onClickHandler = handler }

    fun setOnCheckChangedListener(listener: (CheckBoxModel, Boolean) -> Unit): CheckBoxModel = apply { onCheckChangedListener = listener }

    /** Sets the check (as a tap does): the listener hears of it, then the click handler runs. */
    fun setChecked(checked: Boolean) {
        // Dropping repeats keeps the view's echo of isChecked from notifying anyone twice.
        if (checked == isChecked) return
        isChecked = checked
        // The listener runs before the click handler. If the listener calls toggleChecked(true)
        // after an uncheck, as a radio group does, the handler still runs.
        onCheckChangedListener?.invoke(this, checked)
        onClickHandler?.invoke()
    }

    /** Sets the check without telling the listener. */
    fun toggleChecked(checked: Boolean): CheckBoxModel = apply { isChecked = checked }.markDirty()

    @androidx.annotation.DrawableRes
    var tooltipIconRes: Int? = null
    var tooltipColor: com.syrino.android.app.models.colors.MNColor = com.syrino.android.app.models.colors.MNColor.iconMutedColor
    var tooltipSize: com.syrino.android.data.constants.IconSize = com.syrino.android.data.constants.IconSize.SIZE_16
    var onTooltipClick: (() -> Unit)? = null

    /**
     * The tooltip setters store their value without calling markDirty.
     */
    fun setTooltip(@androidx.annotation.DrawableRes iconRes: Int): CheckBoxModel = apply { tooltipIconRes = iconRes }

    fun setTooltipColor(color: com.syrino.android.app.models.colors.MNColor): CheckBoxModel = apply { tooltipColor = color }

    fun setTooltipSize(size: com.syrino.android.data.constants.IconSize): CheckBoxModel = apply { tooltipSize = size }

    fun setTooltipClickListener(listener: () -> Unit): CheckBoxModel = apply { onTooltipClick = listener }

    /** What the box stands for, such as the feed choice it selects. */
    var dataTag: Any? = null

    fun setDataTag(tag: Any?): CheckBoxModel = apply { dataTag = tag }

    /**
     * Wraps a plain string; like the resource overload, it leaves isHtmlText unchanged.
     */
    fun setText(text: String): CheckBoxModel = apply { this.text = MNString.fromString(text); markDirty() }

    /**
     * Passes a tooltip tap to the listener; nothing happens when no listener is set.
     */
    fun signalTooltipClick() {
        onTooltipClick?.invoke()
    }
}
