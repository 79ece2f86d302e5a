/*
 * Holds a switch row's title, description, checked state and divider flag, set through chained
 * setters that each return the model. Both switch components read these fields in onPopulateView
 * and call toggle from their checked-change listener.
 */
package com.syrino.android.features.settings.components

import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A settings switch: its title, description and state; a flip tells the click handler the new state. */
class SettingsSwitchModel : BaseComponentModel<SettingsSwitchModel>() {
    var title: MNString = MNString.EMPTY
        private set
    var description: MNString = MNString.EMPTY
        private set
    var toggled: Boolean = false
        private set
    var showDivider: Boolean = true
        private set
    private var onToggled: ((Boolean) -> Unit)? = null

    fun setTitle(@StringRes titleRes: Int): SettingsSwitchModel = apply { title = MNString.fromStringRes(titleRes) }

    fun setDescription(@StringRes descriptionRes: Int): SettingsSwitchModel = apply { description = MNString.fromStringRes(descriptionRes) }

    fun setToggled(toggled: Boolean): SettingsSwitchModel = apply { this.toggled = toggled; markDirty() }

    fun setShowDivider(show: Boolean): SettingsSwitchModel = apply { showDivider = show }

    fun setOnClickHandler(handler: (Boolean) -> Unit): SettingsSwitchModel = apply { onToggled = handler }

    /** The switch was flipped to [toggled]. */
    fun toggle(toggled: Boolean) {
        // Populating the view sets isChecked to this same value, which fires the listener;
        // returning here keeps that call from reaching the handler, so a real flip from false to
        // true passes true exactly once.
        if (toggled == this.toggled) return
        this.toggled = toggled
        onToggled?.invoke(toggled)
    }

    /**
     * These overloads take ready MNStrings; the ones above build them from string resources.
     */
    fun setTitle(title: MNString): SettingsSwitchModel = apply { this.title = title }

    fun setDescription(description: MNString): SettingsSwitchModel = apply { this.description = description }
}
