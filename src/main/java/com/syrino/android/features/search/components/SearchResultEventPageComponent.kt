/*
 * Renders an event page result on the article row's layout and binding type. onPopulateView puts
 * the model's title, resolved against the view's context, into searchResultTitle.
 */
package com.syrino.android.features.search.components

import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import component.factories.DeferredBinder

/** A search result that is an event page, in the article row's layout. */
class SearchResultEventPageComponent(model: SearchResultModel) : BaseComponent<SearchResultEventPageComponent, SearchResultModel>(model) {
    /**
     * The article binding type matches the article layout named by getLayoutResource; changing one
     * alone makes the cast fail.
     */
    val binding by AutoComponentViewBinding(this) { DeferredBinder(this, 10)() as ComponentSearchResultArticleBinding }

    override fun getLayoutResource(): Int = R.layout.component_search_result_article

    override fun onPopulateView() {
        binding.searchResultTitle.text = model.title.get(viewContext)
    }
}
