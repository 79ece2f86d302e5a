package com.syrino.android.ui.components.todo.base

import android.view.View
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A view binding of the owner's current view, made on first use and made again when the owner's
 * view has changed.
 */
class AutoComponentViewBinding<B : ViewBinding>(
    private val owner: ComponentViewOwner,
    private val bind: (View) -> B
) : ReadOnlyProperty<Any?, B> {
    private var binding: B? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): B {
        val view = checkNotNull(owner.currentView) { "${property.name} is used before the view is created" }
        binding?.takeIf { it.root === view }?.let { return it }
        return bind(view).also { binding = it }
    }
}
