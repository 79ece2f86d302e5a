package com.syrino.android.features.customfields.screens

import androidx.fragment.app.viewModels
import com.syrino.android.features.customfields.viewmodels.CustomFieldsDrilldownFragmentModel
import com.syrino.android.ui.fragments.MBFragment
import ui.actions.ViewBindingInvoker
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme

/** One profile question drilled into; its model is made from the "custom_field" argument. */
class CustomFieldsDrilldownFragment : MBFragment() {
    val viewModel: CustomFieldsDrilldownFragmentModel by viewModels { ViewBindingInvoker(this, 25).invoke() as CustomFieldsDrilldownFragmentModel.Factory }

    /** The title: the profile question's name. */
    @Composable
    fun TitleComponentSlot() {
        Text(viewModel.customField.name, Modifier.padding(MNTheme.spaces.spacing200), style = MNTheme.typography.heading4)
    }

    companion object
}
