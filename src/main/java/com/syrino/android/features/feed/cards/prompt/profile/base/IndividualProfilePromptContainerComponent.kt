package com.syrino.android.features.feed.cards.prompt.profile.base

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Holds a profile prompt card in the feed; it stays hidden until the card is shown. */
class IndividualProfilePromptContainerComponent(model: Model = Model()) :
    BaseComponent<IndividualProfilePromptContainerComponent, IndividualProfilePromptContainerComponent.Model>(model) {
    class Model : BaseComponentModel<Model>() {
        init {
            gone()
        }
    }

    override fun getLayoutResource(): Int = R.layout.component_individual_profile_prompt_container

    override fun onRenderLayout() = renderVisibility()

    fun showCard() {
        model.show()
    }
}
