package com.syrino.android.features.welcomechecklist.components

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.actions2.ActionRouter
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The welcome checklist's detail with Hide, which hides it for good. */
class WelcomeDetailComponent(model: WelcomeDetailModel) : BaseComponent<WelcomeDetailComponent, WelcomeDetailModel>(model) {
    override fun onInitializeLayout(view: View) {
        view.requireViewById<Button>(R.id.welcomeDetailHide).setOnClickListener { ActionRouter(this, 20).run() }
    }

    override fun onPopulateView() {
        rootView.requireViewById<TextView>(R.id.welcomeDetailText).text = model.text
        renderGone()
    }

    override fun getLayoutResource() = R.layout.component_welcome_detail
}
