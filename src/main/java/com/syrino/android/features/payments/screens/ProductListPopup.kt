/*
 * Builds a popup showing a space's name with one join button, mixing the component model system
 * with Compose. The button model's busy state is mirrored into Compose state. A click hands that
 * model to an ActionDispatcher bound to this fragment.
 */
package com.syrino.android.features.payments.screens

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.callbacks.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * The products of a space offered to the member, with a button to get the plan: a paid space opens
 * its plans' about page, any other space starts its onboarding here.
 */
class ProductListPopup : FullComponentFragment() {
    /**
     * Read lazily from the serialized argument that create() stores. requireArguments() throws if
     * there are none, and the cast fails if the value is not a SolmeBex.
     */
    val space: SolmeBex by lazy { requireArguments().getSerializable(ARGUMENT_SPACE) as SolmeBex }
    /** The plan offered, none for the space's default one. */
    var plan: PlanData? = null
        private set

    /**
     * Compose state, so setting it recomposes the Button, which is disabled while the button model
     * is busy.
     */
    private val busy = mutableStateOf(false)

    override fun onSetupComponents() {
        val buttonModel = ButtonGutterModel(MNString.fromStringRes(R.string.action_join))
        // Only busy changes matter here; enable and content changes are ignored.
        buttonModel.addObserver(object : BaseComponentModel.Observer {
            override fun onModelEnableChanged(enabled: Boolean) {}
            override fun onModelChanged() {}
            override fun onModelBusyChanged(busy: Boolean) {
                this@ProductListPopup.busy.value = busy
            }
        })
        addBodyComponent {
            Column(Modifier.padding(16.dp)) {
                Text(space.name)
                // The button's label comes from the model's buttonText, resolved with no context.
                Button(onClick = {
                    ActionDispatcher(this@ProductListPopup, 9).accept(buttonModel)
                }, enabled = !busy.value) { Text(buttonModel.buttonText.get()) }
            }
        }
    }

    override fun isPopupNavigation(): Boolean = true

    companion object {
        private const val ARGUMENT_SPACE = "space"

        @JvmStatic
        fun create(space: SolmeBex, plan: PlanData?) = ProductListPopup().apply {
            arguments = Bundle().apply {
                putSerializable(ARGUMENT_SPACE, space)
            }
            // plan is set on the instance, not in the arguments Bundle, so a fragment rebuilt from
            // its arguments starts with plan null.
            this.plan = plan
        }
    }
}
