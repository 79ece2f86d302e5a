/*
 * Inflates the floating button layout by itself, outside BaseComponent. createView must run first:
 * it stores the view that rootView returns and wires the label's tap to ComposeLambdaDispatcher
 * with the model.
 */
package com.syrino.android.app.component.floatingactionbutton

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ComponentLazyBinder
import app.ui.components.ComposeLambdaDispatcher
import com.syrino.android.R
import com.syrino.android.databinding.ComponentFloatingActionButtonBinding

/** A floating "create" button; a tap opens what the model offers to create. */
class FloatingActionButtonComponent(val model: FloatingActionButtonModel) {
    /**
     * Null until createView.
     */
    private var view: View? = null
    /**
     * Throws IllegalStateException with this message if it is read before createView.
     */
    val rootView: View get() = checkNotNull(view) { "FloatingActionButtonComponent has no view yet" }
    /**
     * A getter, so ComponentLazyBinder runs again on every read.
     */
    val binding: ComponentFloatingActionButtonBinding get() = ComponentLazyBinder(this, 8)() as ComponentFloatingActionButtonBinding

    /** Inflates the button (not attached to [parent]). */
    @JvmOverloads
    fun createView(inflater: LayoutInflater, parent: ViewGroup? = null): View =
        inflater.inflate(R.layout.component_floating_action_button, parent, false).also {
            // The view is stored before the binding is read.
            view = it
            // Only the label listens for taps.
            binding.floatingActionButtonLabel.setOnClickListener { ComposeLambdaDispatcher(11).invoke(model) }
        }
}
