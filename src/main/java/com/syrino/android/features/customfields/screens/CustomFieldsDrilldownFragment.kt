package com.syrino.android.features.customfields.screens

import androidx.fragment.app.viewModels
import com.syrino.android.features.customfields.viewmodels.CustomFieldsDrilldownFragmentModel
import com.syrino.android.ui.fragments.MBFragment
import ui.actions.ViewBindingInvoker

/** One profile question drilled into; its model is made from the "custom_field" argument. */
class CustomFieldsDrilldownFragment : MBFragment() {
    val viewModel: CustomFieldsDrilldownFragmentModel by viewModels { ViewBindingInvoker(this, 25).invoke() as CustomFieldsDrilldownFragmentModel.Factory }
}
