/*
 * Holds one profile question for the drilldown screen, and the nested Factory builds the model
 * around the question it was given.
 */
package com.syrino.android.features.customfields.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.syrino.android.features.customfields.models.CustomField
import kotlin.reflect.KClass

/** The members' answers to one profile question, [customField]. */
class CustomFieldsDrilldownFragmentModel(val customField: CustomField) : ViewModel() {
    class Factory(private val customField: CustomField) : ViewModelProvider.Factory {
        /**
         * Whatever modelClass is asked for, the Factory returns a
         * CustomFieldsDrilldownFragmentModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T = CustomFieldsDrilldownFragmentModel(customField) as T
    }
}
