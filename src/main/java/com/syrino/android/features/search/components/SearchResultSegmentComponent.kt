/*
 * Shows a segment as a search row drawn with Compose. The constructor builds the model from
 * segment.name, and init gives that model a click handler. onPopulateView draws the title as a
 * Text in a fresh ComposeView placed in the binding's root.
 */
package com.syrino.android.features.search.components

import androidx.compose.material.Text
import androidx.compose.ui.platform.ComposeView
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import component.factories.DeferredBinder

/** A search result that is a segment, drawn in Compose; a tap shows the segment's members. */
class SearchResultSegmentComponent(val segment: Segment) :
    BaseComponent<SearchResultSegmentComponent, SearchResultModel>(SearchResultModel(MNString.fromString(segment.name))) {
    val binding by AutoComponentViewBinding(this) { DeferredBinder(this, 14)() as ComposeViewLayoutBinding }

    init {
        // The handler closes over segment itself, so a tap uses the segment given at construction.
        model.onClickHandler = { DeferredBinder(segment, 15)() }
    }

    override fun getLayoutResource(): Int = R.layout.compose_view_layout

    override fun onPopulateView() {
        // Clearing first keeps repeated populates from stacking one more ComposeView per call.
        binding.root.removeAllViews()
        binding.root.addView(ComposeView(viewContext).apply { setContent { Text(model.title.get(viewContext)) } })
    }
}
