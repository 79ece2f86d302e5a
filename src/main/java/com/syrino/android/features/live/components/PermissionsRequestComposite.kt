/*
 * Renders a plain list of permission names from the model, one text row per name in list order,
 * rebuilt from scratch on each populate.
 */
package com.syrino.android.features.live.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.decode.coil.SwitchFunction0
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Asks for the permissions a broadcast needs: one line per permission, inflated with the composite's own inflater. */
class PermissionsRequestComposite(model: PermissionsRequestModel) : BaseComponent<PermissionsRequestComposite, PermissionsRequestModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_container

    override fun onPopulateView() {
        val container = rootView as ViewGroup
        // The cast assumes SwitchFunction0 yields a LayoutInflater and throws ClassCastException
        // otherwise.
        val inflater = SwitchFunction0(this, 22).invoke() as LayoutInflater
        // Clearing first keeps repeated populates from stacking duplicate rows. An empty name list
        // leaves the container empty.
        container.removeAllViews()
        model.permissionNames.forEach { name ->
            val line = inflater.inflate(android.R.layout.simple_list_item_1, container, false) as TextView
            line.text = name
            container.addView(line)
        }
    }
}

/**
 * The names are fixed when the model is built.
 */
class PermissionsRequestModel(val permissionNames: List<String>) : BaseComponentModel<PermissionsRequestModel>()
