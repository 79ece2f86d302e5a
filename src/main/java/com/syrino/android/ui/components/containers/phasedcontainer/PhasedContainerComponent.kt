/*
 * Keeps an ordered list of candidate components and shows only the one whose index equals the
 * model's phase. That component's view is swapped in whenever the container is populated.
 */
package com.syrino.android.ui.components.containers.phasedcontainer

import android.view.LayoutInflater
import app.dispatch2.IndexedFunction0
import com.syrino.android.R
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Which phase a [PhasedContainerComponent] shows. */
class PhasedContainerModel : BaseComponentModel<PhasedContainerModel>() {
    var phase: Int = 0
        private set

    fun setPhase(phase: Int): PhasedContainerModel = apply {
        this.phase = phase
        markDirty()
    }
}

/** Shows one component at a time: the one of the model's current phase. */
class PhasedContainerComponent(model: PhasedContainerModel) : BaseComponent<PhasedContainerComponent, PhasedContainerModel>(model) {
    @Suppress("UNCHECKED_CAST")
    val binding by lazy(IndexedFunction0(this, 4) as () -> ComponentContainerBinding)
    /**
     * A component's index in this list is its phase number; addPhase only appends and triggers no
     * redraw.
     */
    private val phases = mutableListOf<BaseComponent<*, *>>()

    override fun getLayoutResource(): Int = R.layout.component_container

    fun addPhase(component: BaseComponent<*, *>): PhasedContainerComponent = apply { phases.add(component) }

    override fun onPopulateView() {
        // Clears the previous phase's view first. A phase outside 0 until the list size, such as
        // -1, or 3 with three phases, leaves the container empty.
        binding.root.removeAllViews()
        phases.getOrNull(model.phase)?.let { binding.root.addView(it.createView(LayoutInflater.from(viewContext), binding.root)) }
    }
}
