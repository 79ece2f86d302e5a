package com.syrino.android.features.onboarding.external.component

import app.ui.binding.ComponentLazyBinder
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSocialSigninButtonBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A button signing in through an outside service, with the model's title; a tap runs the model's click handler. */
class ExternalSocialSignInButtonComponent(model: ExternalSocialSignInButtonModel) :
    BaseComponent<ExternalSocialSignInButtonComponent, ExternalSocialSignInButtonModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentLazyBinder(this, 4)() as ComponentSocialSigninButtonBinding }

    override fun getLayoutResource(): Int = R.layout.component_social_signin_button

    override fun onPopulateView() {
        binding.socialSigninLabel.text = model.title.get(viewContext)
    }
}
