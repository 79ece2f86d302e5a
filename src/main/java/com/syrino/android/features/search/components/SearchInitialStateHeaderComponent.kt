/*
 * Shows the search screen's header before any search. The binding comes from the delegate's
 * lambda, and onPopulateView writes the model's title, resolved against the view's context, into
 * the header title.
 */
package com.syrino.android.features.search.components

import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchInitialStateHeaderBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import component.factories.DeferredBinder

/** The header of the search screen before anything is searched. */
class SearchInitialStateHeaderComponent(model: SearchResultModel) : BaseComponent<SearchInitialStateHeaderComponent, SearchResultModel>(model) {
    /**
     * The cast must match the layout from getLayoutResource, or it throws ClassCastException when
     * the lambda runs.
     */
    val binding by AutoComponentViewBinding(this) { DeferredBinder(this, 5)() as ComponentSearchInitialStateHeaderBinding }

    override fun getLayoutResource(): Int = R.layout.component_search_initial_state_header

    override fun onPopulateView() {
        binding.searchHeaderTitle.text = model.title.get(viewContext)
    }
}
