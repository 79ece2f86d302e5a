package com.syrino.android.features.feed.components.polls

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A poll choice with the share of votes it got. */
class PollPercentageComponent(model: PollPercentageModel = PollPercentageModel()) : BaseComponent<PollPercentageComponent, PollPercentageModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_poll_percentage_layout

    override fun onPopulateView() {
        (app.deferred.SwitchedSupplier(this, 26)() as com.syrino.android.databinding.ComponentPollPercentageLayoutBinding).pollPercentageText.text = model.text
    }
}

/** The choice's text with its share of the votes. */
class PollPercentageModel : BaseComponentModel<PollPercentageModel>() {
    var text: String = ""
}
