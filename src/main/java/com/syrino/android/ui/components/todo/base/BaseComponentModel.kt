package com.syrino.android.ui.components.todo.base

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ThemeData

/**
 * The state a component draws: enabled, busy, its theme, and what a tap runs. Components showing
 * the model are told when it changes.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseComponentModel<M : BaseComponentModel<M>> {
    /** Told of changes by the model. */
    interface Observer {
        fun onModelEnableChanged(enabled: Boolean)
        fun onModelBusyChanged(busy: Boolean)
        fun onModelChanged()
    }

    private val observers = mutableListOf<Observer>()
    private var theme: ThemeData? = null

    var isEnabled: Boolean = true
        private set
    var isBusy: Boolean = false
        private set

    /** Runs when the component is tapped while enabled. */
    var onClickHandler: (() -> Unit)? = null
    var onLongClickHandler: (() -> Unit)? = null

    /** The theme set for this model, or the current network's. */
    val themeContext: ThemeData get() = theme ?: Network.current().theme

    fun setThemeContext(theme: ThemeData): M = apply { this.theme = theme } as M

    @JvmOverloads
    fun markEnabled(enabled: Boolean = true): M {
        if (isEnabled != enabled) {
            isEnabled = enabled
            observers.toList().forEach { it.onModelEnableChanged(enabled) }
        }
        return this as M
    }

    fun markDisabled(): M = markEnabled(false)

    fun markBusy(): M = setBusy(true)

    fun markIdle(): M = setBusy(false)

    /** Asks the components showing this model to draw it again. */
    fun markDirty(): M {
        observers.toList().forEach { it.onModelChanged() }
        return this as M
    }

    private fun setBusy(busy: Boolean): M {
        if (isBusy != busy) {
            isBusy = busy
            observers.toList().forEach { it.onModelBusyChanged(busy) }
        }
        return this as M
    }

    internal fun addObserver(observer: Observer) {
        if (observer !in observers) observers.add(observer)
    }

    internal fun removeObserver(observer: Observer) {
        observers.remove(observer)
    }

    /** Hidden and taking no room. */
    var isGone: Boolean = false
        private set

    fun gone(): M = toggleGone(true)

    fun toggleGone(gone: Boolean): M {
        isGone = gone
        return markDirty()
    }

    fun markBusy(busy: Boolean): M = setBusy(busy)

    fun show(): M = toggleGone(false)

    /** Colours the component for the space: spaces here have no theme of their own, so the network's. */
    fun setThemeContext(space: com.syrino.android.app.models.spaces.api.OwnableSpace): M = setThemeContext(com.syrino.android.app.models.spaces.api.Network.current().theme)

    /** Whether the component showing this model is asked to take the focus. */
    var isFocusRequested: Boolean = false
        private set

    fun requestFocus(): M {
        isFocusRequested = true
        return markDirty()
    }

    /** Whether a click handler takes the component's taps. */
    fun hasClickHandler(): Boolean = onClickHandler != null

    /** The component was tapped: its click handler runs. */
    fun signalClick() {
        onClickHandler?.invoke()
    }
}
