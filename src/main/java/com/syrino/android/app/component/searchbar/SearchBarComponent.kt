package com.syrino.android.app.component.searchbar

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.ui.binding.ComponentLazyBinder
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.databinding.ComponentSearchBarBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A search field: what is typed becomes the model's term, which is sent on to the model's handler. */
class SearchBarComponent(model: SearchBarModel) : BaseComponent<SearchBarComponent, SearchBarModel>(model) {
    private val binding: ComponentSearchBarBinding by AutoComponentViewBinding(this) { ComponentLazyBinder(this, 15)() as ComponentSearchBarBinding }

    /** While set, the next update is skipped (the term was set from outside, not typed). */
    var payloadUpdatesDeferred: Boolean = false

    override fun getLayoutResource(): Int = R.layout.component_search_bar

    override fun onInitializeLayout(view: View) {
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.toString() == model.searchTerm) return
                model.setSearchTerm(s.toString())
                doForcedPayloadUpdate()
            }
        })
    }

    override fun onPopulateView() {
        if (binding.searchInput.text.toString() != model.searchTerm) binding.searchInput.setText(model.searchTerm)
    }

    /** Sends the current term to the model's handler. */
    fun doForcedPayloadUpdate() {
        MNCallback.safeInvoke(model.searchHandler, model)
    }
}
