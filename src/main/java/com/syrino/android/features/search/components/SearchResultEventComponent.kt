/*
 * Renders an event search result. The delegate supplies the binding, and onPopulateView puts the
 * model's title, resolved against the view's context, into searchResultTitle.
 */
package com.syrino.android.features.search.components

import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultEventBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import component.factories.DeferredBinder

/** A search result that is an event. */
class SearchResultEventComponent(model: SearchResultModel) : BaseComponent<SearchResultEventComponent, SearchResultModel>(model) {
    /**
     * The cast must match the layout from getLayoutResource, or it throws ClassCastException when
     * the lambda runs.
     */
    val binding by AutoComponentViewBinding(this) { DeferredBinder(this, 9)() as ComponentSearchResultEventBinding }

    override fun getLayoutResource(): Int = R.layout.component_search_result_event

    override fun onPopulateView() {
        binding.searchResultTitle.text = model.title.get(viewContext)
    }
}
